/*
 * Holds the signed-in user's identity, department, work status and six permission levels, with
 * plain getters and setters. No setter checks its value, so the status codes and permission levels
 * described in the field comments hold only if callers keep them.
 */
package com.bririlio.wuoyaoxiu.model;

public class UserData {
    private int UserID;//id编号，往后请求服务都需要
    private int DeptID;
    private String UserName;
    private String DeptName;
    private int WorkStatusID;//1在公司，2外出，3外出不回，4出差，5培训，6休假，10病假，11事假


    /*
     * 权限设定
     * 0 - 没有该权限，1- 该权限，2-该权限为下属或者平等（在下单的时候包含自己）
     */

    private int SermoInput;
    private int SermoAssign;
    private int SermoTrans;
    private int SermoRevisit;
    private int SermoTrace;
    private int SermoClose;

    /**
     * Status codes are not a continuous range, since 6 is followed by 10, so a status cannot be
     * used directly as an array index.
     */
    public int getWorkStatusID() {
        return WorkStatusID;
    }

    public void setWorkStatusID(int workStatusID) {
        WorkStatusID = workStatusID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getDeptID() {
        return DeptID;
    }

    public void setDeptID(int deptID) {
        DeptID = deptID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    /**
     * Each permission getter returns the raw level, so a caller that treats it as a yes or no must
     * decide whether 2 counts as granted.
     */
    public int getSermoInput() {
        return SermoInput;
    }

    public void setSermoInput(int sermoInput) {
        SermoInput = sermoInput;
    }

    public int getSermoAssign() {
        return SermoAssign;
    }

    public void setSermoAssign(int sermoAssign) {
        SermoAssign = sermoAssign;
    }

    public int getSermoTrans() {
        return SermoTrans;
    }

    public void setSermoTrans(int sermoTrans) {
        SermoTrans = sermoTrans;
    }

    public int getSermoRevisit() {
        return SermoRevisit;
    }

    public void setSermoRevisit(int sermoRevisit) {
        SermoRevisit = sermoRevisit;
    }

    public int getSermoTrace() {
        return SermoTrace;
    }

    public void setSermoTrace(int sermoTrace) {
        SermoTrace = sermoTrace;
    }

    public int getSermoClose() {
        return SermoClose;
    }

    public void setSermoClose(int sermoClose) {
        SermoClose = sermoClose;
    }
}
