package com.bririlio.wuoyaoxiu.model;

/**
 * A confirmed bill, as the sign-in screen shows it (SERMO_SignInQueryDetail).
 */
public class SermoSignInDetailModel extends SermoConfirmDetailModel {
    private String confirmTime;

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
