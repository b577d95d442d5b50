/*
 * Request for creating a meeting record. The caller fills it through chained setters, and each
 * setter returns this same instance. The EasyHttp client reads the object's fields as request
 * parameters and sends them to the ADD_MEETING_INFO path that getApi returns. Setters can run in
 * any order, and a field that is never set stays null, or 0 for the person count.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiAddMeetingInfo implements IRequestApi {
    private String endTime;
    private String joinerId;
    private String meetingDate;
    private String meetingFileIds;
    private String meetingName;
    /**
     * This is a primitive int, so an unset count stays 0 rather than null. Every other field here
     * is a String that stays null until its setter runs.
     */
    private int meetingPersonNum;
    private String meetingType;
    private String minutes;
    private String noteTakerId;
    private String noteTakerName;
    private String questionMasterId;
    private String questionMasterName;
    private String startTime;
    public ApiAddMeetingInfo() {
    }
    public ApiAddMeetingInfo setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ApiAddMeetingInfo setJoinerId(String joinerId) {
        this.joinerId = joinerId;
        return this;
    }

    public ApiAddMeetingInfo setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
        return this;
    }

    public ApiAddMeetingInfo setMeetingFileIds(String meetingFileIds) {
        this.meetingFileIds = meetingFileIds;
        return this;
    }

    public ApiAddMeetingInfo setMeetingName(String meetingName) {
        this.meetingName = meetingName;
        return this;
    }

    public ApiAddMeetingInfo setMeetingPersonNum(int meetingPersonNum) {
        this.meetingPersonNum = meetingPersonNum;
        return this;
    }

    public ApiAddMeetingInfo setMeetingType(String meetingType) {
        this.meetingType = meetingType;
        return this;
    }

    public ApiAddMeetingInfo setMinutes(String minutes) {
        this.minutes = minutes;
        return this;
    }

    public ApiAddMeetingInfo setNoteTakerId(String noteTakerId) {
        this.noteTakerId = noteTakerId;
        return this;
    }

    public ApiAddMeetingInfo setNoteTakerName(String noteTakerName) {
        this.noteTakerName = noteTakerName;
        return this;
    }

    public ApiAddMeetingInfo setQuestionMasterId(String questionMasterId) {
        this.questionMasterId = questionMasterId;
        return this;
    }

    public ApiAddMeetingInfo setQuestionMasterName(String questionMasterName) {
        this.questionMasterName = questionMasterName;
        return this;
    }

    public ApiAddMeetingInfo setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * The HTTP library calls this to get the request path. The path comes from the shared ApiUrl
     * constants, so the address lives in one place.
     */
    @Override
    public String getApi() {
        return ApiUrl.ADD_MEETING_INFO;
    }
}
