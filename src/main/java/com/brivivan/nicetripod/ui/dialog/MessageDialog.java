/*
 * Builds a two-button message dialog. The builder inflates message_dialog, offers setters for the
 * title, the message and both button labels, and wires both buttons to onClick. Confirm dismisses
 * the dialog and calls onConfirm. The other wired button dismisses it and calls onCancel, whose
 * default does nothing.
 */
package com.brivivan.nicetripod.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.pzj.base.BaseDialog;

/**
 * 消息对话框：标题、内容、取消和确定按钮
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        /**
         * May stay null; the dialog still closes on either button, but no callback runs.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mMessageView = findViewById(R.id.tv_dialog_message);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            setOnClickListener(R.id.tv_dialog_cancel, R.id.tv_dialog_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The clicked view is compared by identity with mConfirmView, and cancel is the only
            // other view wired, so every other click maps to onCancel. The method references fit
            // Notice because send(listener, dialog) becomes listener.onConfirm(dialog) or
            // listener.onCancel(dialog).
            dismiss(mListener, view == mConfirmView ? OnListener::onConfirm : OnListener::onCancel);
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {}
    }
}
