/*
 * Overlays a centered "no data" hint on top of the layout's content. showEmpty creates the
 * TextView on first use, adds it once, shows it and brings it to the front. showComplete hides it
 * only if it was ever created.
 */
package com.brivivan.nicetripod.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 状态布局：在内容之上居中显示“暂无数据”，提示视图用到时才创建。
 */
public final class StatusLayout extends FrameLayout {

    /**
     * Null until the first showEmpty; later calls reuse the same view.
     */
    private TextView mHintView;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        if (mHintView == null) {
            mHintView = new TextView(getContext());
            mHintView.setText("暂无数据");
            mHintView.setTextColor(Color.GRAY);
            // The value is in sp, the default unit of setTextSize(float).
            mHintView.setTextSize(15);
            addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mHintView.setVisibility(View.VISIBLE);
        // bringToFront makes the hint the last child, so it draws above any content view added
        // after it.
        mHintView.bringToFront();
    }

    public void showComplete() {
        // Before any showEmpty there is no hint to hide, so the call does nothing.
        if (mHintView != null) {
            mHintView.setVisibility(View.GONE);
        }
    }
}
