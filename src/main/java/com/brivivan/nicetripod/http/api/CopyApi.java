/*
 * Minimal request with no fields, a fixed literal path and an empty nested Bean.
 */
package com.brivivan.nicetripod.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    public final static class Bean {

    }
}
