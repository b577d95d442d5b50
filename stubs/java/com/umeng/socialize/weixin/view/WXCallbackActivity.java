// Stand-in for the Umeng share SDK's WeChat callback screen (not served by any registry here).
// A plain Activity: with no WeChat SDK here there is no sign-in/share result to pass on, so it
// does nothing special and simply closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** The WeChat sign-in/share callback screen; closes at once, as there is nothing to hand on. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
