package com.bririlio.wuoyaoxiu.model;

/**
 * One milestone of a bill's trace (QuerySermoTraceData). content holds lines joined with "|" and may not be
 * null.
 */
public class SermoTraceItemModel {
    private String eventDate;
    private String eventTime;
    private String milestone;//受理信息、指派信息、接单信息……
    private String content;

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getMilestone() {
        return milestone;
    }

    public void setMilestone(String milestone) {
        this.milestone = milestone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
