/*
 * Field-less request that fetches the current user's profile from the USER_PROFILE_GET path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiUserProfileGet implements IRequestApi {


    @Override
    public String getApi() {
        return ApiUrl.USER_PROFILE_GET;
    }
}
