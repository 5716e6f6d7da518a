package com.bririlio.wuoyaoxiu.model;

/**
 * A signed-in bill, as the photo and report screens show it (SERMO_TakePhotoQueryDetail).
 */
public class SermoTakePhotoDetailModel extends SermoSignInDetailModel {
    private String signInTime;
    private String signInAddress;

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignInAddress() {
        return signInAddress;
    }

    public void setSignInAddress(String signInAddress) {
        this.signInAddress = signInAddress;
    }
}
