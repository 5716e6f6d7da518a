package com.bririlio.wuoyaoxiu.model;

/**
 * One row of the product list (Product_QueryJson): a sold product and its customer. name is compared, so it
 * may not be null.
 */
public class ProductListItemModel {
    public long id;
    public String number;
    public String name;
    public String model;
    public String sn;
    public String saleDate;
    public String warrantyDate;
    public long customerId;
    public String customerName;
    public String customerContact;
    public String phone;
    public String region;
    public String address;
}
