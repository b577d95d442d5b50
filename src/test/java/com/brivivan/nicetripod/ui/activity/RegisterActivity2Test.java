/*
 * Exercises RegisterActivity2 against the test backend. One test requests a code, fills every
 * field, registers, and then proves through the login API that the new account works. The other
 * test walks the client-side checks in the order the screen applies them and asserts the toast
 * that stops each one. Because no code is ever recorded for that mobile, the final assertion shows
 * that none of the failed attempts reached the code request.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.brivivan.nicetripod.R;

import org.junit.Test;

/** RegisterActivity2: code for scene 6, field checks, registering; the new account logs in. */
public class RegisterActivity2Test extends SignInCase {

    /**
     * Sets the phone and both passwords together, so each check case below changes one value and
     * keeps the others valid.
     */
    private static void fill(RegisterActivity2 a, String phone, String pw, String pw2) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, pw);
        type(a, R.id.et_password2, pw2);
    }

    @Test
    public void registerWithCodeThenTheAccountLogsIn() {
        String user = newUser(), mobile = newMobile();
        RegisterActivity2 a = launch(RegisterActivity2.class);
        type(a, R.id.et_phone, mobile);
        TextView countdown = a.findViewById(R.id.cv_register_countdown);
        click(countdown);
        waitForToast("验证码已发送，请注意查收");
        // The countdown view turns disabled once a code is sent, which blocks a second request
        // while it runs.
        assertFalse(countdown.isEnabled());
        type(a, R.id.et_username, user);
        // Types the code the backend recorded for this mobile, so the register call passes code
        // verification.
        type(a, R.id.et_code, server.lastCode(mobile));
        // Re-enters the same mobile, so the phone field still matches the one the code was sent
        // to.
        fill(a, mobile, "pass123", "pass123");
        agree(a);
        click(a.findViewById(R.id.btn_commit));
        waitFor(a::isFinishing);
        assertEquals("注册成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A reply code of 0 means the backend accepts the username and password just registered.
        assertEquals(0, login(user, "pass123").get("code").getAsInt());
    }

    @Test
    public void eachCheckStopsWithItsToast() {
        String mobile = newMobile();
        RegisterActivity2 a = launch(RegisterActivity2.class);
        clickToasts(a, R.id.cv_register_countdown, "请输入手机号码");
        type(a, R.id.et_phone, "139123");
        clickToasts(a, R.id.cv_register_countdown, "手机号格式不正确");
        type(a, R.id.et_username, newUser());
        type(a, R.id.et_code, "123456");
        fill(a, mobile, "pass123", "pass123");
        // With the fields valid and the box unchecked, the agreement check fires first.
        clickToasts(a, R.id.btn_commit, "请阅读并同意用户服务协议和隐私协议");
        agree(a);
        fill(a, "139123", "pass123", "pass123");
        clickToasts(a, R.id.btn_commit, "手机号格式不正确");
        // A password of only spaces is rejected as empty.
        fill(a, mobile, "  ", "pass123");
        clickToasts(a, R.id.btn_commit, "密码不能为空");
        fill(a, mobile, "pass123", "  ");
        clickToasts(a, R.id.btn_commit, "确认密码不能为空");
        fill(a, mobile, "pass123", "pass124");
        clickToasts(a, R.id.btn_commit, "设置密码与确认密码不一致");
        assertFalse(a.isFinishing());
        assertNull(server.lastCode(mobile));
    }
}
