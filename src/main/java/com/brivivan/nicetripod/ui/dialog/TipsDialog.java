/*
 * Shows an icon and a message, then closes on its own. show() shows the dialog through the base
 * builder and posts the no-argument dismiss after mDuration milliseconds on the builder's
 * main-thread handler. The base dismiss listener clears that handler, so closing the dialog
 * earlier also drops the pending auto-dismiss.
 */
package com.brivivan.nicetripod.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.pzj.base.BaseDialog;

/**
 * 提示对话框：图标加文字，显示一段时间后自行关闭
 */
public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mIconView;
        private final TextView mMessageView;
        /**
         * In milliseconds and read inside show(), so setDuration only takes effect when called
         * before show().
         */
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            mIconView = findViewById(R.id.iv_tips_icon);
            mMessageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(int drawableId) {
            mIconView.setImageResource(drawableId);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // this::dismiss resolves to the no-argument dismiss. If the dialog closes first, the
            // dismiss listener set up in BaseDialog.Builder.create removes this pending call.
            postDelayed(this::dismiss, mDuration);
            return dialog;
        }
    }
}
