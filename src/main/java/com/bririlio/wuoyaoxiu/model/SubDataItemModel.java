package com.bririlio.wuoyaoxiu.model;

/**
 * One row of a lookup table (SubData_Query), e.g. service type, brand, problem type.
 */
public class SubDataItemModel {
    public long id;
    public String number;
    public String name;
}
