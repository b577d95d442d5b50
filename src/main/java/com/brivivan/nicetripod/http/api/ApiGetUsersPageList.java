/*
 * Request for the paged user list: chainable setters fill page number, page size and a nickname
 * filter, getApi names the endpoint, and Bean holds one returned user with id and nickname. Unset
 * numbers stay 0 and an unset nickname stays null.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 人员分页列表，可按昵称筛选。
 */
public class ApiGetUsersPageList implements IRequestApi {
    private int pageNo;
    private int pageSize;
    private String nickname;

    public ApiGetUsersPageList setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ApiGetUsersPageList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApiGetUsersPageList setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @Override
    public String getApi() {
        return ApiUrl.GET_USERS_PAGE_LIST;
    }

    public final static class Bean implements Serializable {
        private String id;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        /** 选择弹窗里显示昵称 */
        @Override
        public String toString() {
            return nickname;
        }
    }
}
