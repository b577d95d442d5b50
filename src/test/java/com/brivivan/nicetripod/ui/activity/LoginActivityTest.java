/*
 * Covers LoginActivity. A registered user logs in with username and password. In code mode the
 * screen checks the phone, hands the number to LoginPhoneCodeActivity and clears its own field. A
 * result of 1 from that screen switches back to password mode.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivan.nicetripod.R;

import org.junit.Test;

/** LoginActivity: plain password login; code mode hands over to LoginPhoneCodeActivity and back. */
public class LoginActivityTest extends SignInCase {

    @Test
    public void passwordLoginOpensMain() {
        String user = newUser();
        registerUser(user, "pass123");
        LoginActivity a = launch(LoginActivity.class);
        agree(a);
        type(a, R.id.et_username, user);
        type(a, R.id.et_password, "pass123");
        click(a.findViewById(R.id.btn_login_commit));
        // assertLoggedIn comes from SignInCase and checks the screen's state after the click.
        assertLoggedIn(a);
    }

    @Test
    public void codeModeSendsCodeOpensCodeScreenAndResult1SwitchesBack() {
        String mobile = registerUser(newUser(), "pass123");
        LoginActivity a = launch(LoginActivity.class);
        agree(a);
        // The second login-type tab switches to code mode, which hides the password layout.
        click(a.findViewById(R.id.layout_login_type_2));
        assertEquals(View.GONE, a.findViewById(R.id.layout_password).getVisibility());
        // Five digits fail the format check, so no code is sent and no screen opens.
        type(a, R.id.et_phone, "12345");
        clickToasts(a, R.id.btn_login_commit, "手机号格式不正确");
        type(a, R.id.et_phone, mobile);
        click(a.findViewById(R.id.btn_login_commit));
        Intent intent = started(LoginPhoneCodeActivity.class);
        assertEquals(mobile, intent.getStringExtra("mobile"));
        // Using the last code in a scene-1 sms-login over HTTP proves that the screen sent a login
        // code for this mobile.
        assertEquals(0, post("/system/auth/uniApp/sms-login", "{\"mobile\":\"" + mobile + "\",\"code\":\""
                + server.lastCode(mobile) + "\",\"scene\":\"1\"}", null).get("code").getAsInt());
        // The phone field is cleared once the number has been handed to the code screen.
        assertEquals("", ((TextView) a.findViewById(R.id.et_phone)).getText().toString());

        // Delivering result code 1 for the started intent restores password mode: the password
        // layout is visible and the phone layout hidden.
        shadowOf(a).receiveResult(intent, 1, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_password).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_phone).getVisibility());
    }
}
