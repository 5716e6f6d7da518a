package com.bririlio.wuoyaoxiu.model;

/**
 * A bill with its assignment and the engineers' ids, which pre-fill the re-assign form
 * (SERMO_TransQueryDetail).
 */
public class SermoTransDetailModel extends SermoConfirmDetailModel {
    private long mainEngineerID;
    private long subEngineerID1;
    private long subEngineerID2;

    public long getMainEngineerID() {
        return mainEngineerID;
    }

    public void setMainEngineerID(long mainEngineerID) {
        this.mainEngineerID = mainEngineerID;
    }

    public long getSubEngineerID1() {
        return subEngineerID1;
    }

    public void setSubEngineerID1(long subEngineerID1) {
        this.subEngineerID1 = subEngineerID1;
    }

    public long getSubEngineerID2() {
        return subEngineerID2;
    }

    public void setSubEngineerID2(long subEngineerID2) {
        this.subEngineerID2 = subEngineerID2;
    }
}
