/*
 * Shows DialogPrivacyPolicy over a ConfigSettingActivity and checks its text and links, then
 * checks that each button calls its listener and closes the dialog.
 */
package com.brivivan.nicetripod.xxpermissions;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.ConfigSettingActivity;
import com.brivivan.nicetripod.ui.page.BrowserActivity;

import org.junit.Test;

/** The privacy dialog: its text, its two links and its two buttons. */
public class DialogPrivacyPolicyTest extends BackendTestCase {

    /**
     * Created on first use and reused, so both dialogs in one test share a host. JUnit makes a new
     * instance per test, so each test gets its own host.
     */
    private ConfigSettingActivity host;

    private DialogPrivacyPolicy show() {
        if (host == null) host = launch(ConfigSettingActivity.class);
        DialogPrivacyPolicy d = new DialogPrivacyPolicy(host);
        d.show();
        return d;
    }

    @Test
    public void textCarriesAppNameAndLinksOpenBrowser() {
        DialogPrivacyPolicy d = show();
        assertTrue(((TextView) d.findViewById(R.id.tv_context)).getText().toString().contains("感谢您信任并使用会议助手！"));
        for (int id : new int[]{R.id.tv_1, R.id.tv_2}) {
            click(d.findViewById(id));
            Intent i;
            // The loop keeps taking started intents until one targets BrowserActivity, whose url
            // must use https.
            do i = nextStarted(host); // skips an update prompt that an earlier screen's check may start
            while (!BrowserActivity.class.getName().equals(i.getComponent().getClassName()));
            assertTrue(i.getStringExtra("url").startsWith("https://"));
        }
        // Opening the links leaves the dialog showing.
        assertTrue(d.isShowing());
    }

    @Test
    public void buttonsCallTheirListenersAndClose() {
        // One counter per listener. The listeners are set after show() but before the click, and
        // each must run exactly once.
        int[] calls = {0, 0};
        DialogPrivacyPolicy yes = show();
        yes.setOnConfirmListener(() -> calls[0]++);
        click(yes.findViewById(R.id.bt_y));
        DialogPrivacyPolicy no = show();
        no.setOnCancelListener(() -> calls[1]++);
        click(no.findViewById(R.id.bt_n));
        assertArrayEquals(new int[]{1, 1}, calls);
        // Each button also closes its own dialog.
        assertFalse(yes.isShowing() || no.isShowing());
    }
}
