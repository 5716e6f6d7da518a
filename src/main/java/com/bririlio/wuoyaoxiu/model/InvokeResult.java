/*
 * Holds the outcome of a remote call as two strings, an acknowledgement and an error message, with
 * plain getters and setters and no checks.
 */
package com.bririlio.wuoyaoxiu.model;

public class InvokeResult {
    private String ErrorMsg;
    private String Ack;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getAck() {
        return Ack;
    }

    public void setAck(String ack) {
        Ack = ack;
    }
}
