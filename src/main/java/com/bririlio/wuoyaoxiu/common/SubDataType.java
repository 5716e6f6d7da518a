/*
 * Gives each kind of auxiliary data a display label and a fixed numeric ID. The IDs have gaps and
 * are not in order, so use getID rather than ordinal().
 */
package com.bririlio.wuoyaoxiu.common;

public enum SubDataType {
    Organization("客户",1),
    Department("部门",2),
    Employee("职员",3),
    Item("产品",4),
    Stock("仓库",5),
    MeasureUnit("计量单位",7),
    Supplier("供应商",8),
    /**
     * For example, ProblemType has ordinal 7 but ID 612, and MeasureUnit has ordinal 5 but ID 7.
     */
    ProblemType("问题类型",612),
    Brand("品牌",10026),
    ServiceItemCategory("服务项目分类",10027),
    ProblemDesc("故障现象",10028),
    ServiceRequestSrc("服务请求来源",611),
    ServiceType("服务类型",609);



    private String name;
    private int id;

    private SubDataType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName(){
        return name;
    }

    public int getID(){
        return  id;
    }

}
