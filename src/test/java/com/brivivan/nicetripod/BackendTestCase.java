package com.brivivan.nicetripod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.BackendServer;

/**
 * Base of the tests: starts the backend stand-in once, points the app's server setting at it before any
 * screen opens, and waits for replies by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected static BackendServer server;
    private static final AtomicInteger SEQ = new AtomicInteger();

    protected Application app;

    @Before
    public void pointAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "baseUrl", server.baseUrl());
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a toast with the given text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the step with the server setting on a closed port, as on a lost network, until its request has failed. */
    protected static void offline(Runnable step) {
        ShadowToast.reset();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "baseUrl", "http://127.0.0.1:1/admin-api");
        step.run();
        waitForToast("网络连接失败，请检查服务器地址");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "baseUrl", server.baseUrl());
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The first view of that type in the tree, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        V found = type.isInstance(root) ? type.cast(root) : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), type);
        }
        return found;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new unique 11-digit mobile number. */
    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100_000_000L);
    }

    /** Registers a user on the stand-in straight over HTTP; returns the mobile. */
    protected static String registerUser(String username, String password) {
        String mobile = newMobile();
        post("/system/auth/uniApp/send-sms-code", "{\"mobile\":\"" + mobile + "\",\"scene\":\"6\"}", null);
        post("/system/auth/uniApp/sms-register", "{\"username\":\"" + username + "\",\"mobile\":\"" + mobile
                + "\",\"code\":\"" + server.lastCode(mobile) + "\",\"password\":\"" + password + "\",\"scene\":\"6\"}", null);
        return mobile;
    }

    /** Registers a new user and stores its token as the app does at login; returns the username. */
    protected String signIn() {
        String username = "user" + SEQ.incrementAndGet() + System.nanoTime() % 100000;
        registerUser(username, "secret1");
        JsonObject data = post("/system/auth/uniApp/login",
                "{\"mobile\":\"" + username + "\",\"password\":\"secret1\"}", null).getAsJsonObject("data");
        SharedPreferencesUtils.setParam(app, "accessToken", data.get("accessToken").getAsString());
        return username;
    }

    /** Sends a JSON request to the stand-in and returns its reply. */
    protected static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
