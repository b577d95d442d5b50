/*
 * Holds the update-check response: one Data object whose fields are all Strings, read through
 * getters only. The version number and the force flag are Strings too, so any numeric or boolean
 * reading is left to the caller.
 */
package com.brivivan.nicetripod.xupdate;

/**
 * 版本更新接口的返回数据，由 CustomUpdateParser 读取
 */
public class UpdateBean {

    /**
     * Nothing in this class assigns it, so getData returns null unless the object was filled from
     * outside.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String status;
        private String renewalTime;
        private String title;
        private String content;
        /**
         * Kept as a String; comparing it with an integer version code requires parsing it first.
         */
        private String latestVersionNumber;
        private String whetherForce;
        private String latestVersionName;
        private String downloadUrl;

        public String getStatus() {
            return status;
        }

        public String getRenewalTime() {
            return renewalTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLatestVersionNumber() {
            return latestVersionNumber;
        }

        public String getWhetherForce() {
            return whetherForce;
        }

        public String getLatestVersionName() {
            return latestVersionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
