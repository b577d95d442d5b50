package com.pzj.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Submit button that switches to a progress text as soon as it is clicked and ignores further
 * clicks until {@link #reset()}; {@link #showSucceed()} reports a finished submit.
 */
public class SubmitButton extends Button {

    /** The idle text while busy; null when idle. */
    private CharSequence mIdleText;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled() || mIdleText != null) {
            return false;
        }
        showProgress();
        return super.performClick();
    }

    public void showProgress() {
        setBusyText("加载中...");
    }

    public void showSucceed() {
        setBusyText("成功");
    }

    public void reset() {
        if (mIdleText != null) {
            setText(mIdleText);
            mIdleText = null;
        }
        setAlpha(1f);
    }

    private void setBusyText(CharSequence text) {
        if (mIdleText == null) {
            mIdleText = getText();
        }
        setText(text);
        setAlpha(0.6f);
    }
}
