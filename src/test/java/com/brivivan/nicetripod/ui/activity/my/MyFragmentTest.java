/*
 * Tests MainActivity's profile tab and the work card it opens. call sends a GET or an empty PUT
 * with the stored token and parses the JSON reply. started drains the started-activity queue until
 * it finds the wanted class, and fails otherwise. prompts counts the dialogs shown so far whose
 * message starts with the join prompt text. The single test checks the profile against the profile
 * API, joins tenant 1 directly and pulls to refresh. It then opens the four rows and launches the
 * card from the second row's intent.
 */
package com.brivivan.nicetripod.ui.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.MainActivity;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The "my" tab in MainActivity: profile, pull to refresh, the join prompt, its four rows; the work card. */
public class MyFragmentTest extends BackendTestCase {

    /** Calls the stand-in with the stored token: GET when put is false, else an empty PUT. */
    static JsonObject call(String path, boolean put) {
        // Reads the token from the app's preferences, where signIn stored it.
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path).header("Authorization",
                "Bearer " + SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "accessToken", ""));
        // OkHttp requires a body for PUT, so an empty byte array is sent.
        if (put) b.put(RequestBody.create(new byte[0]));
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (Exception e) {
            // Checked IO and parse failures become unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    static Intent started(Activity a, Class<?> cls) {
        for (Intent i; (i = nextStarted(a)) != null; ) {
            // Unlike MainActivityTest.started, running out of intents fails the test here instead
            // of returning null.
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("not started: " + cls);
    }

    private static long prompts() {
        // Counts over every dialog shown so far in the test whose message view starts with the
        // prompt text.
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            TextView t = d.findViewById(R.id.tv_dialog_message);
            return t != null && t.getText().toString().startsWith("您还未加入任何组织");
        }).count();
    }

    @Test
    public void showsProfileRefreshesAndOpensItsRows() {
        String username = signIn();
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Page 2 of the home pager is the profile tab.
        pager.setCurrentItem(2);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment));
        Fragment my = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
        TextView name = my.getView().findViewById(R.id.tv_nickname);
        TextView tenant = my.getView().findViewById(R.id.tv_tenant_name);
        waitFor(() -> username.equals(name.getText().toString()));
        JsonObject me = call("/system/user/profile/getCurUserProfile", false).getAsJsonObject("data");
        assertEquals("ID:" + me.get("id").getAsString(), ((TextView) my.getView().findViewById(R.id.tv_id)).getText());
        // The user has no tenant yet, so the tenant name is empty.
        assertEquals("", tenant.getText().toString());
        // MainActivity's prompt and the tab's own
        assertEquals(2, prompts());

        // Joins tenant 1 straight through the API, so only the refresh below can bring the new
        // name into the tab.
        call("/system/user/uniApp/join-in-tenant?tenantId=1", true);
        SmartRefreshLayout refresh = my.getView().findViewById(R.id.sl_refresh);
        refresh.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "星河科技有限公司".equals(tenant.getText().toString()));
        // Lets the refresh finish its animation before checking that it stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isRefreshing());
        // The refresh after joining must not show another join prompt, so the total stays at 2.
        assertEquals(2, prompts());

        Class<?>[] screens = {MyInfoActivity.class, MyBadgeActivity.class, MySignatureActivity.class, MySettingActivity.class};
        int[] rows = {R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3, R.id.layout_item_4};
        Intent badge = null;
        for (int i = 0; i < 4; i++) {
            click(my.getView().findViewById(rows[i]));
            // Each row must start its own screen. started consumes the intents up to the match, so
            // the next row is checked against what follows.
            Intent intent = started(main, screens[i]);
            if (i == 1) badge = intent;
        }

        // Launches the card from the badge row's intent; it loads the tenant name itself.
        MyBadgeActivity card = launch(MyBadgeActivity.class, badge);
        TextView company = card.findViewById(R.id.tv_companyFullName);
        waitFor(() -> "星河科技有限公司".equals(company.getText().toString()));
        assertEquals(username, ((TextView) card.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(me.get("id").getAsString(), ((TextView) card.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(me.get("mobile").getAsString(), ((TextView) card.findViewById(R.id.tv_mobile)).getText().toString());
        // The work date shown is today, in the yyyy-MM-dd form of LocalDate.toString.
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) card.findViewById(R.id.tv_workTimeStr)).getText().toString());
    }
}
