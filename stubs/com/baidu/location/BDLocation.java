/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served here): the type
 * and address of one fix, as LocationClient delivers them.
 */
package com.baidu.location;

public class BDLocation {

    /** No fix. */
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final String mAddrStr;

    BDLocation(int locType, String addrStr) {
        mLocType = locType;
        mAddrStr = addrStr;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
