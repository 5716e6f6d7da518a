package com.bririlio.wuoyaoxiu.model;

/**
 * An id and a name, as QueryServiceItemData returns them.
 */
public class ItemIDNameModel {
    public long id;
    public String name;
}
