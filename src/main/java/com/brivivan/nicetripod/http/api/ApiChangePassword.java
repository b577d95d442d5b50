/*
 * Carries the old and new password for the current user's password change. Both are set through
 * chained setters and sent to the USER_PROFILE_UPDATE_PASSWORD path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiChangePassword implements IRequestApi {

    /**
     * Both stay null unless set. Nothing here checks that they are non-empty or that they differ.
     */
    private String oldPassword;
    private String newPassword;

    public ApiChangePassword() {
    }

    public ApiChangePassword setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public ApiChangePassword setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.USER_PROFILE_UPDATE_PASSWORD;
    }
}
