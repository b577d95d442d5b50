/*
 * Request with a single field, the tenant id to join. It is set by a chained setter and sent to
 * the USER_JOIN_IN_TENANT path.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public class ApiJoinInTenant implements IRequestApi {

    private String tenantId;

    public ApiJoinInTenant setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.USER_JOIN_IN_TENANT;
    }
}
