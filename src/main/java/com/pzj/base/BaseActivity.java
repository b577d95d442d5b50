/*
 * Base activity that inflates getLayoutId() when it is positive, then runs initView and then
 * initData, so subclasses find their views before loading data. A callback-based
 * startActivityForResult gives each launch a fresh request code and stores the callback under it
 * in mCallbacks. onActivityResult looks up that callback, removes it and calls it, and passes
 * unknown codes to super. post and postDelayed use a main-thread handler that is cleared in
 * onDestroy.
 */
package com.pzj.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * Base screen: inflates {@link #getLayoutId()}, then runs {@link #initView()} and
 * {@link #initData()}. Also offers click wiring, intent extras, a main-thread handler and
 * activity results delivered to a callback.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held only in this instance: if the activity is recreated before a result arrives, the new
     * instance has no entry, and the result goes to super.onActivityResult.
     */
    private final SparseArray<OnActivityCallback> mCallbacks = new SparseArray<>();
    /**
     * Codes below 0x100 are never handed out here, so subclasses can use small fixed request codes
     * without a clash.
     */
    private int mNextRequestCode = 0x100;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 0 or less skips setContentView; HomeActivity relies on this to put a fragment
        // straight into android.R.id.content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView();
        initData();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // Ids that are not in the layout are skipped silently.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public Bundle getBundle() {
        // Null when the activity was started with no extras; getString and getSerializable then
        // return null.
        return getIntent().getExtras();
    }

    public String getString(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(key);
    }

    public Serializable getSerializable(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getSerializable(key);
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = getSystemService(InputMethodManager.class);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Starts an activity and hands its result to the callback instead of onActivityResult.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // FragmentActivity only accepts request codes in the lower 16 bits.
        int requestCode = mNextRequestCode;
        // The counter wraps: 0xFFFE is followed by 0xFFFF, and after 0xFFFF is handed out the next
        // code is 0x100 again.
        mNextRequestCode = mNextRequestCode >= 0xFFFF ? 0x100 : mNextRequestCode + 1;
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The entry is removed before the callback runs, so each callback fires at most once.
        mCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post so that nothing queued runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, Intent data);
    }
}
