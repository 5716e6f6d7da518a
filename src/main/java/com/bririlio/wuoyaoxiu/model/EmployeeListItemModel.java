package com.bririlio.wuoyaoxiu.model;

/**
 * One employee of the employee list (Employee_QueryJson). name is the login user name that bill lists
 * compare with mainEngineer_name.
 */
public class EmployeeListItemModel {
    public long id;
    public String name;
    public String deptName;
}
