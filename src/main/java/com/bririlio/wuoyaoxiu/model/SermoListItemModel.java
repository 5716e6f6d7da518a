package com.bririlio.wuoyaoxiu.model;

/**
 * One row of a service bill list (SERMO_QueryJson). bill_on ("yyyy-MM-dd HH:mm:ss") is the sort key and title
 * is compared, so neither may be null.
 */
public class SermoListItemModel {
    public long id;//服务单ID，与明细的billID相同
    public String number;//单号
    public String billType;//1:常规维修；2：市场部预约回单；3：市场部预约延误
    public String billTypeName;
    public String fdate;
    public String bill_on;
    public String title;
    public String productName;
    public String model;
    public String sn;
    public String fdesc;//故障描述
    public String customerName;
    public String customerContact;
    public String mobile;
    public String address;
}
