// Stand-in for the XUpdate library (not served by any registry here): the update check.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@code XUpdate.newBuild(context).updateUrl(url).updateParser(parser).update()}: GETs the URL,
 * parses the reply off the main thread and, when the entity reports an update, starts
 * {@link UpdateDialogActivity}. Failures are logged and otherwise ignored.
 */
public final class XUpdate {
    private static final String TAG = "XUpdate";
    /**
     * Requests go straight through this OkHttp client, whereas XUpdate sends them through the
     * IUpdateHttpService given when it is set up.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private XUpdate() {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private String mUrl;
        private IUpdateParser mParser;

        private Builder(Context context) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }

        public Builder updateUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        /** Starts the check in the background. */
        public void update() {
            Request request;
            try {
                request = new Request.Builder().url(mUrl).build();
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "bad update url: " + mUrl, e);
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try (response) {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        String json = response.body().string();
                        // isAsyncParser() is never asked here, so the callback form of parseJson
                        // is never used, whereas XUpdate calls that form when isAsyncParser()
                        // returns true.
                        prompt(mParser.parseJson(json));
                    } catch (Exception e) {
                        Log.w(TAG, "update check failed", e);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "update check failed", e);
                }
            });
        }

        private void prompt(UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) return;
            Intent intent = new Intent(mContext, UpdateDialogActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(UpdateDialogActivity.EXTRA_VERSION_NAME, entity.getVersionName())
                    .putExtra(UpdateDialogActivity.EXTRA_CONTENT, entity.getUpdateContent())
                    .putExtra(UpdateDialogActivity.EXTRA_DOWNLOAD_URL, entity.getDownloadUrl())
                    .putExtra(UpdateDialogActivity.EXTRA_FORCE, entity.isForce());
            new Handler(Looper.getMainLooper()).post(() -> mContext.startActivity(intent));
        }
    }
}
