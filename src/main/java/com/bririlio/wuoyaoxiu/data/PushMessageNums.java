/*
 * Holds five independent counts, one for each kind of pushed message. Each count has its own
 * getter and setter, and none is derived from another. An int field starts at zero, so a count
 * that was never set reads as 0.
 */
package com.bririlio.wuoyaoxiu.data;

public class PushMessageNums {
    /**
     * The fields start with a capital letter, so each setter can assign them without this.
     */
    private int AssignSRNums;
    private int ReportSRNums;
    private int ConfirmSRNums;
    private int NoticeNums;
    private int FeedbackNums;

    public int getAssignSRNums() {
        return AssignSRNums;
    }

    public void setAssignSRNums(int assignSRNums) {
        AssignSRNums = assignSRNums;
    }

    public int getReportSRNums() {
        return ReportSRNums;
    }

    public void setReportSRNums(int reportSRNums) {
        ReportSRNums = reportSRNums;
    }

    public int getConfirmSRNums() {
        return ConfirmSRNums;
    }

    public void setConfirmSRNums(int confirmSRNums) {
        ConfirmSRNums = confirmSRNums;
    }

    public int getNoticeNums() {
        return NoticeNums;
    }

    public void setNoticeNums(int noticeNums) {
        NoticeNums = noticeNums;
    }

    public int getFeedbackNums() {
        return FeedbackNums;
    }

    public void setFeedbackNums(int feedbackNums) {
        FeedbackNums = feedbackNums;
    }
}
