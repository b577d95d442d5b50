/*
 * Query for a page of meeting records, plus the shape of one record. The outer class holds filter
 * and paging fields, which the EasyHttp client reads as request parameters when the object is sent
 * to the ADM_MEETING_INFO_LIST path. Each setter returns the same instance, so a query is built in
 * one chained expression. The nested Bean holds one meeting record, with a public getter and
 * setter for each field. It implements Serializable, so a whole record can be written with
 * standard Java serialization.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public class ApiMeetingInfoList implements IRequestApi {
    /**
     * These are filter fields. Each stays null until its setter is called, so a query can leave
     * any of them out.
     */
    private String checkId;
    private String endTime;
    private String meetingDate;
    private String meetingName;
    /**
     * The paging fields are primitives, so both stay 0 unless set. A caller that wants a
     * particular page must set pageNo and pageSize explicitly. The values are taken as given, with
     * no range check in this class, so zero or negative numbers pass through unchanged.
     */
    private int pageNo;
    private int pageSize;
    private String startTime;

    public ApiMeetingInfoList setCheckId(String checkId) {
        this.checkId = checkId;
        return this;
    }

    public ApiMeetingInfoList setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ApiMeetingInfoList setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
        return this;
    }

    public ApiMeetingInfoList setMeetingName(String meetingName) {
        this.meetingName = meetingName;
        return this;
    }

    public ApiMeetingInfoList setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ApiMeetingInfoList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApiMeetingInfoList setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Returns the list path from ApiUrl, which is shared with every other request class.
     */
    @Override
    public String getApi() {
        return ApiUrl.ADM_MEETING_INFO_LIST;
    }

    /**
     * 返回结果
     */
    public final static class Bean implements Serializable {

        /**
         * Each Bean field stays null, or 0 for meetingPersonNum, until its setter runs. The
         * getters return the stored value unchanged, with no defaulting or formatting. Dates and
         * times therefore keep whatever String form they were given.
         */
        private String createTime;

        private String creator;

        /**
         * This is a boxed Boolean, so it can be null as well as true or false. Unboxing it into a
         * boolean while it is null throws NullPointerException.
         */
        private Boolean deleted;

        private String endTime;

        private String id;

        private String meetingAddress;

        private String meetingCode;

        private String meetingDate;

        /**
         * All ids are held in one String rather than a list. Any splitting into separate ids is
         * left to whoever reads it.
         */
        private String meetingFileIds;

        private String meetingName;

        /**
         * This is a primitive int, so a record whose count was never set reads as 0, not null.
         */
        private int meetingPersonNum;

        private String meetingRoomId;

        /**
         * Status and type are raw Strings, and this class defines no set of allowed values for
         * either.
         */
        private String meetingStatus;

        private String meetingType;

        private String minutes;

        private String noteTakerId;

        private String noteTakerName;

        private String questionMasterId;

        private String questionMasterName;

        private String startTime;

        private String tenantId;

        private String updateTime;

        private String updater;

        /**
         * The accessors hold no logic, one getter and one setter per field. A new field needs its
         * own pair added here to be readable and writable from outside.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMeetingAddress() {
            return meetingAddress;
        }

        public void setMeetingAddress(String meetingAddress) {
            this.meetingAddress = meetingAddress;
        }

        public String getMeetingCode() {
            return meetingCode;
        }

        public void setMeetingCode(String meetingCode) {
            this.meetingCode = meetingCode;
        }

        public String getMeetingDate() {
            return meetingDate;
        }

        public void setMeetingDate(String meetingDate) {
            this.meetingDate = meetingDate;
        }

        public String getMeetingFileIds() {
            return meetingFileIds;
        }

        public void setMeetingFileIds(String meetingFileIds) {
            this.meetingFileIds = meetingFileIds;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public int getMeetingPersonNum() {
            return meetingPersonNum;
        }

        public void setMeetingPersonNum(int meetingPersonNum) {
            this.meetingPersonNum = meetingPersonNum;
        }

        public String getMeetingRoomId() {
            return meetingRoomId;
        }

        public void setMeetingRoomId(String meetingRoomId) {
            this.meetingRoomId = meetingRoomId;
        }

        public String getMeetingStatus() {
            return meetingStatus;
        }

        public void setMeetingStatus(String meetingStatus) {
            this.meetingStatus = meetingStatus;
        }

        public String getMeetingType() {
            return meetingType;
        }

        public void setMeetingType(String meetingType) {
            this.meetingType = meetingType;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getNoteTakerId() {
            return noteTakerId;
        }

        public void setNoteTakerId(String noteTakerId) {
            this.noteTakerId = noteTakerId;
        }

        public String getNoteTakerName() {
            return noteTakerName;
        }

        public void setNoteTakerName(String noteTakerName) {
            this.noteTakerName = noteTakerName;
        }

        public String getQuestionMasterId() {
            return questionMasterId;
        }

        public void setQuestionMasterId(String questionMasterId) {
            this.questionMasterId = questionMasterId;
        }

        public String getQuestionMasterName() {
            return questionMasterName;
        }

        public void setQuestionMasterName(String questionMasterName) {
            this.questionMasterName = questionMasterName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
