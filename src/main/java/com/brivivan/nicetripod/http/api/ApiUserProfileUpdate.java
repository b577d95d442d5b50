/*
 * Updates the current user's email, mobile, nickname and sex. Each is a String set by a chained
 * setter, and the object is sent to the USER_PROFILE_UPDATE path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiUserProfileUpdate implements IRequestApi {
    private String email;
    private String mobile;
    private String nickname;
    /**
     * Sex is a plain String, so this class fixes no set of allowed values.
     */
    private String sex;

    public ApiUserProfileUpdate() {
    }

    public ApiUserProfileUpdate setEmail(String email) {
        this.email = email;
        return this;
    }

    public ApiUserProfileUpdate setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ApiUserProfileUpdate setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ApiUserProfileUpdate setSex(String sex) {
        this.sex = sex;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.USER_PROFILE_UPDATE;
    }
}
