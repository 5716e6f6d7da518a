/*
 * Plain data holder that joins the fields for entering a service bill with the assignment fields:
 * an assigner, a main engineer and two sub engineers. It holds no logic.
 */
package com.bririlio.wuoyaoxiu.model;

public class CreateAndAssignSERMOBillModel {
    //InputSERMOBill
    public long create_id;
    public String productName;
    public String model;
    public String brand;
    public String customer;
    public String sn;
    public String address;
    public String tel;
    public long serviceType_id;
    public String description;
    public String note;
    public String priority;

    public String appointmentDate;
    public String appointmentTime;

    //assign
    public long assignManID;
    public long mainEngineerID;
    public long subEngineerID1;
    public long subEngineerID2;
    public String assignComment;
}
