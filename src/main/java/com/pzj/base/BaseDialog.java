/*
 * Dialog with a fixed Material light theme, made through Builder. The Builder holds the content
 * view, the gravity, the dismiss listeners and a main-thread handler. create builds the dialog
 * once and caches it, so later show calls reuse it. The dismiss listener clears the handler's
 * pending posts, then calls each registered OnDismissListener in order. dismiss(listener, notice)
 * closes the dialog and then tells the caller's listener, which is how the subclass builders
 * report results.
 */
package com.pzj.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain dialog built through {@link Builder}: subclass builders set a content view and wire its
 * clicks, the base creates the dialog once and reports its dismissal.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /** Tells a dialog's listener what was done with the dialog. */
    public interface Notice<L> {
        /**
         * Pairs with Builder.dismiss(L, Notice), so builders can pass method references such as
         * OnListener::onCancel.
         */
        void send(L listener, BaseDialog dialog);
    }

    /**
     * Collects the dialog's settings; {@link #create()} builds the dialog on first use.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Shared by postDelayed and the dismiss listener; it is cleared whenever the dialog
         * closes, so a delayed task posted here never runs after dismissal.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        /**
         * Null until create; until then, dismiss() does nothing.
         */
        private BaseDialog mDialog;
        private View mContentView;
        private int mGravity = Gravity.CENTER;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(int layoutId) {
            // A throwaway FrameLayout serves as the inflate parent so the layout's root attributes
            // are resolved; the view is not attached to it.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            // setContentView must be called first, since mContentView is used without a null
            // check.
            return mContentView.findViewById(id);
        }

        public B setOnClickListener(int... ids) {
            for (int id : ids) {
                // There is no null check here, so every id must exist in the content view.
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            // Because the dialog is cached, gravity or content set after the first create do not
            // reach it. Dismiss listeners are read when the dialog closes, so listeners added
            // later still fire.
            if (mDialog != null) {
                return mDialog;
            }
            BaseDialog dialog = new BaseDialog(mContext);
            if (mContentView != null) {
                dialog.setContentView(mContentView);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
            }
            // Dialog.cancel, such as the back key or an outside touch, also ends in dismiss, so
            // this listener runs on every close.
            dialog.setOnDismissListener(d -> {
                mHandler.removeCallbacksAndMessages(null);
                for (OnDismissListener listener : mDismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            mDialog = dialog;
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /** Dismisses the dialog, then, when there is a listener, hands it the notice. */
        public <L> void dismiss(L listener, Notice<L> notice) {
            // Captured before dismissing; if the dialog was never created, the notice receives
            // null.
            BaseDialog dialog = mDialog;
            dismiss();
            if (listener != null) {
                notice.send(listener, dialog);
            }
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mHandler.postDelayed(r, delayMillis);
        }
    }
}
