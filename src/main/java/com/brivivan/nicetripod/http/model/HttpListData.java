/*
 * Response envelope for paged lists: the data of HttpData is a ListBean holding the page's items
 * in list and the server's total.
 */
package com.brivivan.nicetripod.http.model;

import java.util.List;

/**
 * 分页列表返回：data 为 {"list": [...], "total": N}。
 */
public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {
        private List<T> list;
        private int total;

        public List<T> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
