/*
 * Checks that the manifest's launcher intent resolves to LoginActivityV2 and that the screen it
 * opens shows a "登录" text. It builds that activity with Robolectric, then walks the decor view
 * tree depth-first. It collects each visible TextView's text, or its hint when the text is empty,
 * and prints them. A backendUrl system property overrides the server URL that the base class sets
 * before the test.
 */
package com.brivivan.nicetripod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.nicetripod.ui.activity.LoginActivityV2;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the application from the manifest, then its launcher screen, pointed at the backend stand-in
 * (or at -DbackendUrl=...). Prints the texts the first screen shows.
 */
public class AppStartTest extends BackendTestCase {

    @Test
    public void launcherOpensTheLoginScreen() {
        // Runs after the base class's @Before, so this value replaces the BackendServer URL
        // already stored under "baseUrl".
        String url = System.getProperty("backendUrl");
        if (url != null) {
            SharedPreferencesUtils.setParam(app, "baseUrl", url);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        // Checked after the build, so a launcher pointing elsewhere still opens LoginActivityV2
        // first and only then fails here.
        assertEquals(LoginActivityV2.class.getName(), intent.getComponent().getClassName());

        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + "): " + texts);
        assertTrue(texts.contains("登录"));
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, since the recursion
     * into children comes after the check. An empty EditText with a hint contributes its hint; one
     * with text contributes only the text.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
