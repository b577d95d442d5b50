/*
 * Request for the paged list at "gate/identifyrecord/list"; page number and size default to 1 and
 * 10 and change through chained setters that return this.
 */
package com.brivivan.nicetripod.http.request;

import com.hjq.http.config.IRequestApi;

public class GateIdentifyrecordListApi implements IRequestApi {

    private int pageNumber = 1;
    private int pageSize = 10;

    public GateIdentifyrecordListApi() {

    }

    public GateIdentifyrecordListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GateIdentifyrecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "gate/identifyrecord/list";
    }
}
