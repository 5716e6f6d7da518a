/*
 * Data holder for a service bill's entry fields, holding the input part of the create-and-assign
 * model plus a title and a service-type name.
 */
package com.bririlio.wuoyaoxiu.model;

public class SermoBillExModel {
    //InputSERMOBill
    public long create_id;
    public String title;
    public String productName;
    public String model;
    public String brand;
    public String customer;
    public String sn;
    public String address;
    public String tel;
    public long serviceType_id;
    /**
     * Text form of the service type, kept beside its numeric id.
     */
    public String serviceType;
    public String description;
    public String note;
    public String priority;

    public String appointmentDate;
    public String appointmentTime;
}
