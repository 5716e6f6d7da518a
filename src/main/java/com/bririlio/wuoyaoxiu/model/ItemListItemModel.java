package com.bririlio.wuoyaoxiu.model;

/**
 * One row of the item list (Item_QueryJson). name is compared, so it may not be null.
 */
public class ItemListItemModel {
    public long id;
    public String number;
    public String name;
    public String model;
    public String groupName;
    public String unit;
    public String brand;
}
