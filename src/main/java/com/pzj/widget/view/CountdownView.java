/*
 * A one-shot 60-second countdown label. start() saves the current text, disables the view and
 * calls run(). run() writes the remaining seconds and reposts itself every second until the count
 * reaches zero. stop() then restores the saved text and enables the view again. mRecordText
 * doubles as the running flag and is non-null only while counting.
 */
package com.pzj.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Send-code label: {@link #start()} disables it and counts 60 seconds down in its text, then
 * puts the text back and enables it again.
 */
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A second start() while counting is ignored, so the saved text is never overwritten with a
     * count.
     */
    public void start() {
        if (mRecordText != null) {
            return;
        }
        mRecordText = getText();
        mSecond = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        // Trace: the count starts at 60 and run() shows "60 秒" before decrementing. After the tick
        // that shows 1 the count is 0, so the next run() one second later stops.
        if (mSecond == 0) {
            stop();
            return;
        }
        setText(mSecond + " 秒");
        mSecond--;
        postDelayed(this, 1000);
    }

    private void stop() {
        removeCallbacks(this);
        if (mRecordText == null) {
            return;
        }
        setText(mRecordText);
        mRecordText = null;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback here keeps the view from reposting itself after it leaves
        // the window.
        stop();
        super.onDetachedFromWindow();
    }
}
