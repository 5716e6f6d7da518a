/*
 * Data holder for assigning one bill to engineers, where billType decides which kind of ID billID
 * carries.
 */
package com.bririlio.wuoyaoxiu.model;

public class SermoAssignModel {

    //assign
    public long billID;  //当billType=1时，billID=ServiceID;当billType=2,3，billID=SERMOInformationID
    public String billType;//1:常规维修；2：市场部预约回单；3：市场部预约延误
    public long assignManID;
    public long mainEngineerID;
    public long subEngineerID1;
    public long subEngineerID2;
    public String assignComment;
}
