/*
 * Checks the settings, about and change-password screens against the test backend. In the cache
 * test, files of known sizes in the internal and external cache dirs add up to the total shown.
 * Cancelling the dialog keeps the files and confirming deletes them. The about rows open the
 * browser on fixed document URLs, and logout clears the stored session and closes open screens. In
 * the password tests, each client-side check stops with its own toast, while a correct old
 * password changes the password and signs out, after which the new password logs in.
 */
package com.brivivan.nicetripod.ui.activity.my;

import static com.brivivan.nicetripod.utils.SharedPreferencesUtils.getParam;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.LoginActivityV2;
import com.brivivan.nicetripod.ui.activity.MainActivity;
import com.brivivan.nicetripod.ui.page.BrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings (cache, version, about, logout) and changing the password. */
public class MySettingActivityTest extends BackendTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndClearsTheCacheAfterConfirming() throws Exception {
        // The storage is reported as mounted so that the external cache dir is available and its
        // file is counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File a = new File(app.getCacheDir(), "a"), b = new File(app.getExternalCacheDir(), "b");
        // setLength sizes the files without writing data: 3072 + 1024 = 4096 bytes, shown as 4096
        // / 1024 = 4.00KB.
        new RandomAccessFile(a, "rw").setLength(3072);
        new RandomAccessFile(b, "rw").setLength(1024);
        MySettingActivity settings = launch(MySettingActivity.class);
        assertEquals("4.00KB", text(settings, R.id.tv_TotalCacheSize));
        assertEquals("1.0.5", text(settings, R.id.tv_version));
        // The first pass opens the dialog and cancels, the second confirms. a.exists() is checked
        // before each pass, so the second check proves cancel deleted nothing.
        for (int button : new int[]{R.id.tv_dialog_cancel, R.id.tv_dialog_confirm}) {
            assertTrue(a.exists());
            click(settings.findViewById(R.id.layout_item_2));
            click(ShadowDialog.getLatestDialog().findViewById(button));
        }
        // Clearing finishes asynchronously, so the total is awaited before checking both files are
        // gone.
        waitFor(() -> "0.00KB".equals(text(settings, R.id.tv_TotalCacheSize)));
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void aboutRowsOpenTheBrowser() {
        MySettingActivity settings = launch(MySettingActivity.class);
        click(settings.findViewById(R.id.layout_item_3));
        MyAboutActivity about = launch(MyAboutActivity.class, MyFragmentTest.started(settings, MyAboutActivity.class));
        assertEquals("version 1.0.5", text(about, R.id.tv_app_version));
        String[] pages = {"service", "privacy"};
        // rows[i] pairs with pages[i]: row 1 opens the service page, row 2 the privacy page.
        int[] rows = {R.id.layout_item_1, R.id.layout_item_2};
        for (int i = 0; i < 2; i++) {
            click(about.findViewById(rows[i]));
            assertEquals("https://vendor.example/public/docs/" + pages[i] + ".html",
                    MyFragmentTest.started(about, BrowserActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void logoutClearsTheSessionAndLeavesOnlyTheLogin() {
        signIn();
        Activity main = launch(MainActivity.class);
        MySettingActivity settings = launch(MySettingActivity.class);
        click(settings.findViewById(R.id.tv_login_out));
        // The default "x" would come back for a missing key, so "" shows the token was overwritten
        // with an empty string.
        assertEquals("", getParam(app, "accessToken", "x"));
        assertEquals("{}", getParam(app, "userInfo", ""));
        // main finishing as well shows logout closes other screens, not only settings.
        assertTrue(main.isFinishing() && settings.isFinishing());
        Activity login = launch(LoginActivityV2.class, MyFragmentTest.started(settings, LoginActivityV2.class));
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordChecksStopWithTheirToasts() {
        signIn();
        ChangePsswordActivity activity = launch(ChangePsswordActivity.class);
        // Each step fills one more field than the one before, so each tap stops at the next check
        // in order. The fifth step passes all local checks, and only the server rejects its old
        // password.
        String[][] steps = {{"", "", ""}, {"secret1", "", ""}, {"secret1", "newpass", ""},
                {"secret1", "newpass", "other"}, {"wrong", "newpass", "newpass"}};
        String[] toasts = {"旧密码不能为空", "密码不能为空", "确认密码不能为空", "设置密码与确认密码不一致", "旧密码错误"};
        for (int i = 0; i < steps.length; i++) {
            type(activity, R.id.et_oldpassword, steps[i][0]);
            type(activity, R.id.et_password, steps[i][1]);
            type(activity, R.id.et_password2, steps[i][2]);
            click(activity.findViewById(R.id.bt_next));
            String toast = toasts[i];
            // The toast is awaited rather than read at once, since the last check depends on the
            // server's reply.
            waitForToast(toast);
        }
        // No step succeeds, so the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightOldPasswordSetsTheNewOneAndSignsOut() {
        String username = signIn();
        ChangePsswordActivity activity = launch(ChangePsswordActivity.class);
        type(activity, R.id.et_oldpassword, "secret1");
        type(activity, R.id.et_password, "newpass");
        type(activity, R.id.et_password2, "newpass");
        click(activity.findViewById(R.id.bt_next));
        // On success the stored token is emptied and the screen closes, so the user must sign in
        // again.
        waitForToast("修改密码成功 请重新登录");
        assertEquals("", getParam(app, "accessToken", "x"));
        assertTrue(activity.isFinishing());

        LoginActivityV2 login = launch(LoginActivityV2.class, MyFragmentTest.started(activity, LoginActivityV2.class));
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, "newpass");
        click(login.findViewById(R.id.cb_agree));
        click(login.findViewById(R.id.btn_login_commit));
        // A non-empty token shows the new password was accepted; started() then expects the login
        // screen to have opened MainActivity.
        waitFor(() -> !"".equals(getParam(app, "accessToken", "")));
        MyFragmentTest.started(login, MainActivity.class);
    }
}
