/*
 * Covers LoginPhoneCodeActivity, opened with a "mobile" extra. It checks the masked number and the
 * running resend countdown. After 61 seconds of virtual time a new code can be requested, and
 * typing that code logs in. A wrong code keeps the screen open, and the account-login link returns
 * result 1 and finishes.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivivan.nicetripod.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** LoginPhoneCodeActivity: masked number, resend after the countdown, 6-digit login, back to password mode. */
public class LoginPhoneCodeActivityTest extends SignInCase {

    private LoginPhoneCodeActivity open(String mobile) {
        return launch(LoginPhoneCodeActivity.class,
                new Intent(app, LoginPhoneCodeActivity.class).putExtra("mobile", mobile));
    }

    @Test
    public void resendAfterCountdownThenCodeLogsIn() {
        String mobile = registerUser(newUser(), "pass123");
        LoginPhoneCodeActivity a = open(mobile);
        TextView tip = a.findViewById(R.id.tv_tip);
        // The mask keeps the first three and the last three digits of an 11-digit number;
        // 13912345678 becomes "139****678 ".
        assertTrue(tip.getText().toString().contains(mobile.substring(0, 3) + "****" + mobile.substring(8) + " "));
        TextView getCode = a.findViewById(R.id.tv_get_code);
        // Right after launch the resend label is counting down and disabled.
        assertEquals("59秒后可重新获取验证码", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // 61 seconds of virtual time run the countdown past zero, so the label offers a resend and
        // accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", getCode.getText().toString());
        click(getCode);
        waitForToast("验证码已发送，请注意查收");
        assertFalse(getCode.isEnabled());
        // Typing the full code is enough; no button is clicked before login is checked.
        type(a, R.id.vet_code, server.lastCode(mobile));
        assertLoggedIn(a);
    }

    @Test
    public void wrongCodeStaysAndAccountLoginReturnsResult1() {
        LoginPhoneCodeActivity a = open(registerUser(newUser(), "pass123"));
        type(a, R.id.vet_code, "000000");
        // A wrong six-digit code also triggers a request, and the server's error comes back as a
        // toast.
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.tv_account_login));
        // Result code 1 is the value that LoginActivity handles by switching back to password
        // mode.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
