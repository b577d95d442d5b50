/*
 * Parameterless request whose only content is the fixed public-key endpoint path.
 */
package com.brivivan.nicetripod.http.request;

import com.hjq.http.config.IRequestApi;

public class GetPublicKeyApi implements IRequestApi {
    public GetPublicKeyApi() {
    }

    @Override
    public String getApi() {
        return "/system/auth/uniApp/getPublicKey";
    }


}
