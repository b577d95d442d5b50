/*
 * Password login request: setters fill the account, where mobile may hold an account name or a
 * phone number, and the password; Bean receives accessToken and userId. ApiSmsLogin.Bean extends
 * this Bean, so changes here also change the SMS login result.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 账号密码登录：mobile 填账号或手机号，返回 accessToken 和 userId。
 */
public class ApiLogin implements IRequestApi {
    private String mobile;
    private String password;

    public ApiLogin setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiLogin setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.UNIAPP_LOGIN;
    }

    public static class Bean implements Serializable {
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
