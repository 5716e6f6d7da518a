/*
 * Data holder for entering a service bill by organization, item and problem-type IDs rather than
 * by product text fields.
 */
package com.bririlio.wuoyaoxiu.model;

public class SermoBillModel {
    //服务单录入Model

    public long organization_id;
    //Applicant ID
    public long create_id;
    public long item_id;
    //problem desc
    public String description;
    public long problemType;
    public String sn;
    public String priority;
    public String appointmentDate;
    public String appointmentTime;
}
