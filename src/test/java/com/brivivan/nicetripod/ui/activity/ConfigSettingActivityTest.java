/*
 * Tests the server-setting screen. It checks that an empty or blank field is refused with a toast
 * and a shake animation. It checks that the logo on the launcher screen opens this screen, that a
 * service ID the server knows saves the base URL and closes the screen, and that an unknown ID
 * saves nothing. Before each submit, "baseUrl" is reset to a closed-port address, so any other
 * value afterwards can only come from the screen.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.other.AppConfig;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The server setting: the launcher's logo opens it; field checks, a known service ID saves the base URL, an
 * unknown one saves nothing.
 */
public class ConfigSettingActivityTest extends BackendTestCase {

    /**
     * Port 1 on the loopback address, used as a marker value that no save by the screen produces.
     */
    private static final String OTHER = "http://127.0.0.1:1/admin-api";

    private ConfigSettingActivity submit(String url, String id) {
        return submit(launch(ConfigSettingActivity.class), url, id);
    }

    private ConfigSettingActivity submit(ConfigSettingActivity a, String url, String id) {
        SharedPreferencesUtils.setParam(app, "baseUrl", OTHER);
        type(a, R.id.et_url, url);
        type(a, R.id.et_id, id);
        // Only non-empty fields enable the button, yet blank "  " passes this check, so the trim
        // check happens on click.
        assertTrue(a.findViewById(R.id.btn_commit).isEnabled());
        a.findViewById(R.id.btn_commit).performClick();
        return a;
    }

    private String saved() {
        return (String) SharedPreferencesUtils.getParam(app, "baseUrl", "");
    }

    @Test
    public void emptyFieldsShakeAndToast() {
        ConfigSettingActivity a = launch(ConfigSettingActivity.class);
        // A freshly launched screen with empty fields keeps the commit button disabled.
        assertFalse(a.findViewById(R.id.btn_commit).isEnabled());
        a = submit("  ", "1");
        assertEquals("请输入服务器地址和端口号", ShadowToast.getTextOfLatestToast());
        // A non-null animation on the field is the shake that marks which field failed.
        assertNotNull(a.findViewById(R.id.et_url).getAnimation());
        // The address is given without a scheme; the saved value must still equal server.baseUrl()
        // in the success test.
        a = submit("127.0.0.1:" + server.getPort(), " ");
        assertEquals("请输入服务ID", ShadowToast.getTextOfLatestToast());
        assertNotNull(a.findViewById(R.id.et_id).getAnimation());
        // Neither rejected submit reached the save, so the marker value is still stored.
        assertEquals(OTHER, saved());
    }

    @Test
    public void knownServiceIdSavesTheBaseUrlAndCloses() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivityV2 login = launch(LoginActivityV2.class, intent);
        // The logo on the launcher screen is the entry to this screen, so the test follows that
        // path instead of launching it directly.
        click(login.findViewById(R.id.img));
        Intent next = nextStarted(login);
        assertEquals(ConfigSettingActivity.class.getName(), next.getComponent().getClassName());
        ConfigSettingActivity a = submit(launch(ConfigSettingActivity.class, next), "127.0.0.1:" + server.getPort(), "1");
        // The ID lookup is asynchronous, so the saved URL is polled for.
        waitFor(() -> server.baseUrl().equals(saved()));
        // AppConfig reads the saved setting back, so the new host is in effect without restarting.
        assertEquals(server.baseUrl(), AppConfig.getHostUrl());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("配置成功", ((TextView) tips.findViewById(R.id.tv_tips_message)).getText().toString());
        // One second of virtual time lets the success dialog dismiss itself and the screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(tips.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownServiceIdSavesNothing() {
        ConfigSettingActivity a = submit("127.0.0.1:" + server.getPort(), "999");
        waitForToast("服务ID不存在");
        assertEquals(OTHER, saved());
        // On an unknown ID the screen stays open, so the user can correct the ID.
        assertFalse(a.isFinishing());
    }
}
