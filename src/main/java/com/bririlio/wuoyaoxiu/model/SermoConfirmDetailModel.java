package com.bririlio.wuoyaoxiu.model;

/**
 * A bill with its assignment, as the confirm screen shows it (SERMO_ConfirmQueryDetail).
 */
public class SermoConfirmDetailModel extends SermoAssignDetailModel {
    private String assignStaff;
    private String assignTime;
    private String assignComment;
    private String mainEngineer;
    private String subEngineer1;
    private String subEngineer2;

    public String getAssignStaff() {
        return assignStaff;
    }

    public void setAssignStaff(String assignStaff) {
        this.assignStaff = assignStaff;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public String getAssignComment() {
        return assignComment;
    }

    public void setAssignComment(String assignComment) {
        this.assignComment = assignComment;
    }

    public String getMainEngineer() {
        return mainEngineer;
    }

    public void setMainEngineer(String mainEngineer) {
        this.mainEngineer = mainEngineer;
    }

    public String getSubEngineer1() {
        return subEngineer1;
    }

    public void setSubEngineer1(String subEngineer1) {
        this.subEngineer1 = subEngineer1;
    }

    public String getSubEngineer2() {
        return subEngineer2;
    }

    public void setSubEngineer2(String subEngineer2) {
        this.subEngineer2 = subEngineer2;
    }
}
