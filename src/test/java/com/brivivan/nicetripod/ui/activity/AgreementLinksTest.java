/*
 * For three screens, clicks the service and privacy links and checks the started intent's "url"
 * extra. It then launches BrowserActivity with that same intent and checks that its WebView
 * actually loaded that URL. Each screen has its own pair of addresses.
 */
package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.page.BrowserActivity;

import org.junit.Test;

/** The service and privacy links of the login and register screens open BrowserActivity on their URLs. */
public class AgreementLinksTest extends SignInCase {

    private void assertLinks(Class<? extends Activity> screen, String service, String privacy) {
        Activity a = launch(screen);
        // Each view id is stored as a string so the id and its expected URL share one String
        // array; it is parsed back to an int before the click.
        String[][] links = {{"" + R.id.tv_service, service}, {"" + R.id.tv_privacy, privacy}};
        for (String[] link : links) {
            click(a.findViewById(Integer.parseInt(link[0])));
            Intent intent = started(BrowserActivity.class);
            assertEquals(link[1], intent.getStringExtra("url"));
            WebView web = launch(BrowserActivity.class, intent).findViewById(R.id.wv_browser_view);
            // The Robolectric WebView shadow records the last loadUrl call. This proves
            // BrowserActivity loads the extra, not just receives it.
            assertEquals(link[1], shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * The three screens are given different hosts, so a link wired to another screen's page fails.
     */
    @Test
    public void linksOpenTheirPages() {
        assertLinks(LoginActivityV2.class, "https://company.example/public/app/service.html",
                "https://company.example/public/app/privacy.html");
        assertLinks(LoginActivity.class, "https://legal.example/public/app/service.html",
                "https://legal.example/public/app/privacy.html");
        assertLinks(RegisterActivity2.class, "https://app.example/public/service.html",
                "https://app.example/public/privacy.html");
    }
}
