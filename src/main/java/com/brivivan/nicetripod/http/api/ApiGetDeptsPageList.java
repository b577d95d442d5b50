/*
 * Request for the paged department list: chainable setters fill page number, page size and a name
 * filter, getApi names the endpoint, and Bean holds one returned department, readable only by its
 * name. Unset numbers stay 0 and an unset name stays null.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 部门分页列表，可按名称筛选。
 */
public class ApiGetDeptsPageList implements IRequestApi {
    private int pageNo;
    private int pageSize;
    private String name;

    public ApiGetDeptsPageList setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ApiGetDeptsPageList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApiGetDeptsPageList setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.GET_DEPTS_PAGE_LIST;
    }

    public final static class Bean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
