/*
 * Holds a page count and a record count. The fields are public, so a direct read and the getter
 * see the same value.
 */
package com.bririlio.wuoyaoxiu.data;

public class PagingData {
    public int lPageCount;
    public int lRecordCount;

    public int getlPageCount() {
        return lPageCount;
    }

    public void setlPageCount(int lPageCount) {
        this.lPageCount = lPageCount;
    }

    public int getlRecordCount() {
        return lRecordCount;
    }

    public void setlRecordCount(int lRecordCount) {
        this.lRecordCount = lRecordCount;
    }
}
