// Stand-in for Material Components' AppBarLayout (not served in a form this build's aapt compiles).
// Only what SmartRefreshLayout 2.1.0 refers to (DesignUtil: instanceof AppBarLayout,
// addOnOffsetChangedListener, OnOffsetChangedListener.onOffsetChanged, getTotalScrollRange), so the
// JVM verifier can load SmartRefreshLayout. The app's layouts hold no AppBarLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A vertical bar; nothing scrolls it here, so offset listeners are kept but not called. */
public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    /** How far the bar can scroll up: the height of its children. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) range += getChildAt(i).getHeight();
        return range;
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
