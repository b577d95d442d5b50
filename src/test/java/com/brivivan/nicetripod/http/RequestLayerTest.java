/*
 * Covers how requests carry authentication. A signed-in user's name appears on MyBadgeActivity
 * once its request returns. Without a token the screen shows the not-logged-in toast, starts
 * LoginActivityV2 and finishes itself.
 */
package com.brivivan.nicetripod.http;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.LoginActivityV2;
import com.brivivan.nicetripod.ui.activity.my.MyBadgeActivity;

import org.junit.Test;

/** The request layer: the stored token goes with each request; a 401 returns to the login screen. */
public class RequestLayerTest extends BackendTestCase {

    @Test
    public void signedInRequestCarriesTheStoredToken() {
        String username = signIn();
        TextView name = launch(MyBadgeActivity.class).findViewById(R.id.tv_username);
        // The name is filled only after the authenticated request returns, so this polls rather
        // than reading once.
        waitFor(() -> username.equals(name.getText().toString()));
    }

    @Test
    public void requestWithoutTokenReturnsToLogin() {
        MyBadgeActivity badge = launch(MyBadgeActivity.class);
        // A one-element array gives the lambda a mutable flag. Because getNextStartedActivity
        // consumes each started intent, |= keeps the match once seen even if later polls return
        // other intents or null.
        boolean[] login = {false};
        waitForToast("账号未登录");
        waitFor(() -> {
            Intent i = nextStarted(badge);
            login[0] |= i != null && LoginActivityV2.class.getName().equals(i.getComponent().getClassName());
            return login[0];
        });
        assertTrue(badge.isFinishing());
    }
}
