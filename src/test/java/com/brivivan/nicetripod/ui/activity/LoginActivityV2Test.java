/*
 * Covers LoginActivityV2. A wrong password shows the server's error, and the right one logs in,
 * stores userId and finishes another open screen. Values from LoginEncryptUtils are encrypted with
 * the server's public key and log in over HTTP. In code mode the screen checks the agreement and
 * the phone format before sending a code, and logs in with the code the server issued.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.http.ras.LoginEncryptUtils;
import com.google.gson.JsonParser;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** LoginActivityV2: RSA password login and SMS-code login against the stand-in. */
public class LoginActivityV2Test extends SignInCase {

    /**
     * The toast shown while the agreement is not accepted; it blocks both login modes.
     */
    private static final String AGREE = "请阅读并同意用户服务协议和隐私协议";

    @Test
    public void passwordLoginShowsServerErrorThenLogsInAndClosesOthers() {
        String user = newUser();
        registerUser(user, "pass123");
        // RegisterActivity2 is opened first so the test can see that a successful login finishes
        // other open screens.
        RegisterActivity2 other = launch(RegisterActivity2.class);
        LoginActivityV2 a = launch(LoginActivityV2.class);
        type(a, R.id.et_username, user);
        type(a, R.id.et_password, "wrong99");
        // Even with credentials filled, nothing is sent until the agreement is accepted.
        clickToasts(a, R.id.btn_login_commit, AGREE);
        agree(a);
        click(a.findViewById(R.id.btn_login_commit));
        // The server's error message reaches the user as a toast, and the screen stays open for
        // another try.
        waitForToast("密码错误");
        assertFalse(a.isFinishing());

        type(a, R.id.et_password, "pass123");
        click(a.findViewById(R.id.btn_login_commit));
        assertLoggedIn(a);
        assertFalse(pref("userId").isEmpty());
        assertTrue(other.isFinishing());
    }

    @Test
    public void loginEncryptUtilsValuesDecryptWithTheServersKey() throws Exception {
        String user = newUser();
        registerUser(user, "pass123");
        // The public key is fetched over a plain GET from the same endpoint the app would use.
        String key;
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/system/auth/uniApp/getPublicKey").build()).execute()) {
            key = JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
        String encUser = LoginEncryptUtils.getEncrypt(user, key);
        assertNotEquals(user, encUser);
        // Login succeeds only if the server can decrypt both the encrypted username and password
        // with its private key.
        assertEquals(0, login(encUser, LoginEncryptUtils.getEncrypt("pass123", key)).get("code").getAsInt());
    }

    @Test
    public void codeModeChecksPhoneSendsCodeCountsDownAndLogsIn() {
        String mobile = registerUser(newUser(), "pass123");
        String bad = mobile.substring(2); // 9 digits, registered so a sent code would show
        // Registering the 9-digit number lets the server record any code sent to it. If the screen
        // skipped its format check, lastCode(bad) would change and the final assertion would fail.
        post("/system/auth/uniApp/send-sms-code", "{\"mobile\":\"" + bad + "\",\"scene\":\"6\"}", null);
        String badCode = server.lastCode(bad);
        post("/system/auth/uniApp/sms-register", "{\"username\":\"" + newUser() + "\",\"mobile\":\"" + bad
                + "\",\"code\":\"" + badCode + "\",\"password\":\"p\",\"scene\":\"6\"}", null);

        LoginActivityV2 a = launch(LoginActivityV2.class);
        // The first login-type tab switches to phone-and-code mode, hiding the username layout.
        click(a.findViewById(R.id.layout_login_type_1));
        assertEquals(View.GONE, a.findViewById(R.id.layout_username).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phone).getVisibility());
        type(a, R.id.et_phone, bad);
        type(a, R.id.et_code, "123456");
        // The agreement is checked before the phone format, even in code mode.
        clickToasts(a, R.id.btn_login_commit, AGREE);
        agree(a);
        // Both the send-code label and the login button reject the 9-digit number.
        clickToasts(a, R.id.cv_code_countdown, "手机号格式不正确");
        clickToasts(a, R.id.btn_login_commit, "手机号格式不正确");

        type(a, R.id.et_phone, mobile);
        TextView countdown = a.findViewById(R.id.cv_code_countdown);
        click(countdown);
        waitForToast("验证码已发送，请注意查收");
        // "60 秒" matches CountdownView's first tick, which writes the full count before
        // decrementing.
        assertEquals("60 秒", countdown.getText().toString());
        assertFalse(countdown.isEnabled());
        type(a, R.id.et_code, server.lastCode(mobile));
        click(a.findViewById(R.id.btn_login_commit));
        assertLoggedIn(a);
        // badCode is unchanged, so neither rejected click sent a code to the 9-digit number.
        assertEquals(badCode, server.lastCode(bad));
    }
}
