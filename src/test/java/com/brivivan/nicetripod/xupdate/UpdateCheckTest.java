/*
 * Runs AppApplication.checkUpdate against the backend's latest-version record, which latest() sets
 * per test and restore() puts back to version 6, not forced. A newer version starts
 * UpdateDialogActivity, showing its name, notes and a later button. The same version starts
 * nothing. A forced update hides the later button and ignores back. settle() waits on XUpdate's
 * HTTP client, and dropEarlierPrompts empties the started-activity queue, so a check begun by an
 * earlier test cannot be mistaken for this one's.
 */
package com.brivivan.nicetripod.xupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.app.AppApplication;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** The update check against the stand-in's latest version record (installed versionCode 5). */
public class UpdateCheckTest extends BackendTestCase {

    /** Waits until no check is in flight and its prompt, if any, has been started. */
    private static void settle() throws Exception {
        // XUpdate keeps its client in a private static CLIENT field, read by reflection to watch
        // its dispatcher.
        Field f = XUpdate.class.getDeclaredField("CLIENT");
        f.setAccessible(true);
        okhttp3.Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
        // Running and queued calls are both counted, so a call that is waiting to run is not
        // missed.
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        waitFor(() -> true);
    }

    @Before
    public void dropEarlierPrompts() throws Exception {
        settle();
        // Drains every activity start recorded so far, so the next one seen comes from this test.
        waitFor(() -> shadowOf(app).getNextStartedActivity() == null);
    }

    @After
    public void restore() {
        latest("6", "0");
    }

    private void latest(String version, String force) {
        // The name is built from the number, so "7" becomes 1.0.7, which the prompt must show.
        server.appVersion().addProperty("latestVersionNumber", version);
        server.appVersion().addProperty("latestVersionName", "1.0." + version);
        server.appVersion().addProperty("whetherForce", force);
    }

    /** Runs the check and opens the prompt it starts. */
    private Activity prompt() {
        AppApplication.checkUpdate(app);
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] i = {null};
        waitFor(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UpdateDialogActivity.class.getName(), i[0].getComponent().getClassName());
        return launch(UpdateDialogActivity.class, i[0]);
    }

    /**
     * Joins the text of every TextView depth-first, adding '|' after each child of a group. A view
     * holding exactly "1.0.7" after a sibling then appears as "|1.0.7|", which rules out a mere
     * substring match.
     */
    private static String texts(View v) {
        if (v instanceof ViewGroup) {
            StringBuilder s = new StringBuilder();
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) s.append(texts(((ViewGroup) v).getChildAt(k))).append('|');
            return s.toString();
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    @Test
    public void newerVersionShowsPrompt() {
        latest("7", "0");
        Activity p = prompt();
        String shown = texts(p.getWindow().getDecorView());
        // The collected text is the failure message, so a failing run prints what the prompt
        // showed.
        assertTrue(shown, shown.contains("|1.0.7|") && shown.contains("会议记录支持按日期筛选") && shown.contains("以后再说"));
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // 5 equals the installed versionCode, so there is nothing newer to offer.
        latest("5", "0");
        AppApplication.checkUpdate(app);
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedPromptCannotBeDismissed() {
        latest("7", "1");
        Activity p = prompt();
        assertFalse(texts(p.getWindow().getDecorView()).contains("以后再说"));
        p.onBackPressed();
        // A forced prompt stays open on back.
        assertFalse(p.isFinishing());
    }
}
