/*
 * Parameterless request for the logged-in user's work card; Bean carries id, username, mobile, a
 * ready-made work-time string and the company's full name, each left null when the reply omits it.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 当前登录人的名片（工牌）信息。
 */
public class ApiUserGetWordCard implements IRequestApi {

    @Override
    public String getApi() {
        return ApiUrl.USER_PROFILE_GET_WORKCARD;
    }

    public final static class Bean implements Serializable {
        private String id;
        private String username;
        private String mobile;
        private String workTimeStr;
        private String companyFullName;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWorkTimeStr() {
            return workTimeStr;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }
    }
}
