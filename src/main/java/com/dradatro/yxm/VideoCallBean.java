/*
 * Gson fills these fields from the invitation content by matching JSON keys to field names, so
 * callTime, callid, srcNum and start_time must keep these spellings. VideoCall reads only
 * callTime.
 */
package com.dradatro.yxm;

public class VideoCallBean {
    private String callTime;
    private String callid;
    private String srcNum;
    private long start_time;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getSrcNum() {
        return srcNum;
    }

    public void setSrcNum(String srcNum) {
        this.srcNum = srcNum;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
