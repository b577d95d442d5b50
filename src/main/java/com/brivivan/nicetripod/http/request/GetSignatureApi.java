/*
 * Parameterless request whose only content is the fixed user profile signature endpoint path.
 */
package com.brivivan.nicetripod.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSignatureApi implements IRequestApi {
    public GetSignatureApi() {
    }

    @Override
    public String getApi() {
        return "/system/user/profile/get-signature";
    }
}
