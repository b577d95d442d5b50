package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 短信验证码登录，返回 accessToken 和 userId。
 */
public class ApiSmsLogin implements IRequestApi {
    private String mobile;
    private String code;
    private String scene;

    public ApiSmsLogin setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiSmsLogin setCode(String code) {
        this.code = code;
        return this;
    }

    public ApiSmsLogin setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.SMS_LOGIN;
    }

    public final static class Bean implements Serializable {
        private String accessToken;
        private String userId;

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserId() {
            return userId;
        }
    }
}
