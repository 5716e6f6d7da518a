package com.bririlio.wuoyaoxiu.model;

/**
 * A reported bill, as the revisit and close screens show it (SERMO_RevisitQueryDetail). processResult
 * is shown as text.
 */
public class SermoRevisitDetailModel extends SermoTakePhotoDetailModel {
    private String finishDate;
    private String finishTime;
    private String processResult;
    private String problemReason;
    private String handleMethod;//处理方法

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public String getProblemReason() {
        return problemReason;
    }

    public void setProblemReason(String problemReason) {
        this.problemReason = problemReason;
    }

    public String getHandleMethod() {
        return handleMethod;
    }

    public void setHandleMethod(String handleMethod) {
        this.handleMethod = handleMethod;
    }
}
