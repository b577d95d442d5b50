/*
 * Drives MainActivity against the test backend. Each test signs in, launches the screen and, where
 * it reads loaded data, first waits for the home ViewPager to get an adapter. Two tests cover the
 * join prompt: a user with no organisation gets it, and a user who joins tenant 1 through a direct
 * PUT before launch does not. The others check that the three navigation items switch the pager
 * and mark the chosen item, and that back must be pressed twice to leave. The static started
 * helper is also used by the meeting list tests to find a launched intent by class.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.tenant.JoinTenantActivity;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Home screen: profile, join prompt, navigation bar and double back to leave. */
public class MainActivityTest extends BackendTestCase {

    /** The next started intent for that class, skipping others (such as the update prompt). */
    public static Intent started(Activity a, Class<?> cls) {
        // Drains the started-activity queue in order. Intents of other classes are consumed here,
        // so a later call cannot see them. Intents with no component are skipped rather than
        // failing.
        for (Intent i; (i = nextStarted(a)) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        // Null when the queue runs out without a match, which memberGetsNoJoinPrompt relies on to
        // assert that nothing was started.
        return null;
    }

    @Test
    public void storesProfileAndOffersToJoinAnOrganisation() {
        String user = signIn();
        MainActivity main = launch(MainActivity.class);
        // The profile and the dialog are checked only once the pager has its adapter, after the
        // screen's loading is done.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_home_pager)).getAdapter() != null);
        // Wrapping the name in quotes matches it as a whole JSON string value, not as part of a
        // longer one.
        assertTrue(String.valueOf(SharedPreferencesUtils.getParam(app, "userInfo", "")).contains("\"" + user + "\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        assertEquals("确认", confirm.getText().toString());
        // Confirming must both start JoinTenantActivity and close the dialog.
        click(confirm);
        assertNotNull(started(main, JoinTenantActivity.class));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memberGetsNoJoinPrompt() throws Exception {
        signIn();
        // Joins tenant 1 with the token signIn stored before the screen is launched, so the
        // profile MainActivity loads already carries a tenant; close releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/system/user/uniApp/join-in-tenant")
                .header("Authorization", "Bearer " + SharedPreferencesUtils.getParam(app, "accessToken", ""))
                .put(RequestBody.create("{\"tenantId\":\"1\"}", MediaType.get("application/json"))).build()).execute().close();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_home_pager)).getAdapter() != null);
        assertTrue(String.valueOf(SharedPreferencesUtils.getParam(app, "userInfo", "")).contains("星河科技有限公司"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes if no dialog was created in this test or if the latest one is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
        assertNull(started(main, JoinTenantActivity.class));
    }

    @Test
    public void navigationSwitchesPages() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        RecyclerView nav = main.findViewById(R.id.rv_home_navigation);
        // Also waits for all three navigation child views, since the clicks below index into them.
        waitFor(() -> pager.getAdapter() != null && nav.getChildCount() == 3);
        assertEquals(3, pager.getAdapter().getCount());
        // Visits the items out of order and ends on 0. After each click, only the clicked item's
        // title is selected.
        for (int i : new int[]{1, 2, 0}) {
            click(nav.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j, nav.getChildAt(j).findViewById(R.id.tv_home_navigation_title).isSelected());
            }
        }
    }

    @Test
    public void firstBackHintsSecondLeaves() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        // The first press only shows the hint toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Advances the main looper 300 ms so anything the second press posted runs before the
        // finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.isFinishing());
    }
}
