/*
 * Keeps a main view enabled only while every added EditText is non-empty. build records this
 * manager in BOUND under the main view, detaches the previous manager's watchers from that
 * manager's fields, attaches itself to its own fields and evaluates once; each later text change
 * evaluates again. setMain must be called before build.
 */
package com.brivivan.nicetripod.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 输入框联动：所有输入框都有内容时主视图才可用。
 * 对同一个主视图重新 build 时，先撤下上一次安装的监听，只按新的输入框判断。
 */
public final class InputTextManager implements TextWatcher {

    /** 主视图 -> 当前生效的管理器 */
    private static final Map<View, InputTextManager> BOUND = new WeakHashMap<>();

    private final List<EditText> mViews = new ArrayList<>();
    private View mMainView;

    public static InputTextManager with(Activity activity) {
        return new InputTextManager();
    }

    public InputTextManager addView(EditText view) {
        mViews.add(view);
        return this;
    }

    public InputTextManager setMain(View view) {
        mMainView = view;
        return this;
    }

    public InputTextManager build() {
        InputTextManager old = BOUND.put(mMainView, this);
        if (old != null) {
            for (EditText view : old.mViews) {
                view.removeTextChangedListener(old);
            }
        }
        for (EditText view : mViews) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
        return this;
    }

    private void notifyChanged() {
        for (EditText view : mViews) {
            // Any empty field disables the main view and ends the scan; with no fields added the
            // loop is skipped and the view is enabled.
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
