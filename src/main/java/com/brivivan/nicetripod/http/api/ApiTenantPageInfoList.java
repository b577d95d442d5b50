/*
 * Request for the paged tenant list: chainable setters fill page number, page size and a name
 * filter, and getApi names the endpoint. Bean holds one returned tenant with id and name;
 * JoinTenantListAdapter shows its name. Unset numbers stay 0 and an unset name stays null.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 租户（组织）分页列表，可按名称筛选。
 */
public class ApiTenantPageInfoList implements IRequestApi {
    private int pageNo;
    private int pageSize;
    private String name;

    public ApiTenantPageInfoList setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ApiTenantPageInfoList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApiTenantPageInfoList setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.TENANT_PAGE_INFO_LIST;
    }

    public final static class Bean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
