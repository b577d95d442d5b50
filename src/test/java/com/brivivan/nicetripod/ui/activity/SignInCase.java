package com.brivivan.nicetripod.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the sign-in screen tests. */
abstract class SignInCase extends BackendTestCase {

    /** Waits for the next started activity of that class, skipping others (the update prompt). */
    Intent started(Class<?> cls) {
        Intent[] got = {null};
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    /** The screen closed itself, opened MainActivity and the token was stored. */
    void assertLoggedIn(Activity a) {
        waitFor(a::isFinishing);
        started(MainActivity.class);
        assertFalse(pref("accessToken").isEmpty());
    }

    String pref(String key) {
        return (String) SharedPreferencesUtils.getParam(app, key, "");
    }

    static void agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
    }

    /** Clicks the view and checks the toast it shows at once. */
    static void clickToasts(Activity a, int id, String toast) {
        click(a.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static JsonObject login(String user, String password) {
        return post("/system/auth/uniApp/login", "{\"mobile\":\"" + user + "\",\"password\":\"" + password + "\"}", null);
    }

    static String newUser() {
        return "u" + newMobile();
    }
}
