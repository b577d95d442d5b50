/*
 * Covers the password-reset screen. It requests a code for the entered phone, resets the password
 * with the code the server issued, and then checks over HTTP that only the new password logs in.
 * It also checks each field check in order, with its own toast.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.brivivan.nicetripod.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ForgotPsswordActivity: code for scene 3 and reset; its field checks. */
public class ForgotPsswordActivityTest extends SignInCase {

    /**
     * All four fields are set each time, so each call overwrites whatever the previous step left.
     */
    private static void fill(ForgotPsswordActivity a, String phone, String code, String pw, String pw2) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_code, code);
        type(a, R.id.et_password, pw);
        type(a, R.id.et_password2, pw2);
    }

    @Test
    public void resetWithCodeThenOldPasswordFailsAndNewLogsIn() {
        String user = newUser(), mobile = registerUser(user, "old123");
        ForgotPsswordActivity a = launch(ForgotPsswordActivity.class);
        type(a, R.id.et_phone, mobile);
        TextView countdown = a.findViewById(R.id.cv_forgot_countdown);
        click(countdown);
        waitForToast("验证码已发送，请注意查收");
        // After a successful send, the countdown label stays disabled until it runs out.
        assertFalse(countdown.isEnabled());
        // server.lastCode returns the code the server generated for this mobile, so the reset uses
        // a real code.
        fill(a, mobile, server.lastCode(mobile), "new123", "new123");
        click(a.findViewById(R.id.bt_next));
        waitFor(a::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // The server's "msg" for the old password shows it no longer matches; code 0 for the new
        // one means login succeeded.
        assertEquals("密码错误", login(user, "old123").get("msg").getAsString());
        assertEquals(0, login(user, "new123").get("code").getAsInt());
    }

    @Test
    public void eachCheckStopsWithItsToast() {
        String mobile = newMobile();
        ForgotPsswordActivity a = launch(ForgotPsswordActivity.class);
        clickToasts(a, R.id.cv_forgot_countdown, "请输入手机号码");
        // "139123" has only 6 digits, so it passes the empty check but fails the format check.
        fill(a, "139123", "", "", "");
        clickToasts(a, R.id.cv_forgot_countdown, "手机号格式不正确");
        // The next button also checks the phone format first, before looking at the code or
        // passwords.
        clickToasts(a, R.id.bt_next, "手机号格式不正确");
        // A single space counts as an empty code.
        fill(a, mobile, " ", "new123", "new123");
        clickToasts(a, R.id.bt_next, "请输入验证码");
        fill(a, mobile, "123456", "", "new123");
        clickToasts(a, R.id.bt_next, "密码不能为空");
        fill(a, mobile, "123456", "new123", "");
        clickToasts(a, R.id.bt_next, "确认密码不能为空");
        fill(a, mobile, "123456", "new123", "new124");
        clickToasts(a, R.id.bt_next, "设置密码与确认密码不一致");
        // No check passed, so the screen never submitted and stays open.
        assertFalse(a.isFinishing());
    }
}
