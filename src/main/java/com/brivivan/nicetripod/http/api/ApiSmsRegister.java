/*
 * Registration request carrying the SMS code together with mobile, nickname, password, scene and
 * username. All are Strings, set through chained setters and sent to the SMS_REGISTER path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiSmsRegister implements IRequestApi {
    /**
     * Code and mobile are plain Strings with no format check. Any link to an earlier SMS code
     * request is up to the caller, not this class.
     */
    private String code;
    private String mobile;
    private String nickname;
    private String password;
    private String scene;
    private String username;

    public ApiSmsRegister() {
    }

    public ApiSmsRegister setCode(String code) {
        this.code = code;
        return this;
    }

    public ApiSmsRegister setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiSmsRegister setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ApiSmsRegister setPassword(String password) {
        this.password = password;
        return this;
    }

    public ApiSmsRegister setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public ApiSmsRegister setUsername(String username) {
        this.username = username;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.SMS_REGISTER;
    }
}
