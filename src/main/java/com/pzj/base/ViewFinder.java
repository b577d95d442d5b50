package com.pzj.base;

import android.view.View;

/**
 * Typed view lookup on a host's root view. Kept as a plain interface so that subclasses declared
 * with a raw type still get the generic {@code findViewById}.
 */
public interface ViewFinder {

    View getView();

    default <V extends View> V findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
