package com.bririlio.wuoyaoxiu.model;

/**
 * One row of the customer list (CustomerData_Query). custName is compared, so it may not be null.
 */
public class CustomerListItemModel {
    public long id;
    public String number;
    public String region;
    public String custName;
    public String contact;
    public String tel;
    public long serviceTimes;//服务次数
    public String lastestServiceDate;//最近服务日期
    public String address;
}
