/*
 * Request for the paged post list: chainable setters fill page number, page size and a name
 * filter, getApi names the endpoint, and Bean holds one returned post, readable only by its name.
 * Unset numbers stay 0 and an unset name stays null.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 岗位分页列表，可按名称筛选。
 */
public class ApiGetPostsPageList implements IRequestApi {
    private int pageNo;
    private int pageSize;
    private String name;

    public ApiGetPostsPageList setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ApiGetPostsPageList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApiGetPostsPageList setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.GET_POSTS_PAGE_LIST;
    }

    public final static class Bean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
