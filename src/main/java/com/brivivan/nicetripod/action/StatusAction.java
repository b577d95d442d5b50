/*
 * Screens that supply a StatusLayout get show-empty and show-complete behaviour; both defaults
 * call getStatusLayout() anew, so it must not return null.
 */
package com.brivivan.nicetripod.action;

import com.brivivan.nicetripod.widget.StatusLayout;

/**
 * 状态意图：界面提供 StatusLayout，即可显示或隐藏空数据提示。
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    /** 显示空数据提示 */
    default void showEmpty() {
        getStatusLayout().showEmpty();
    }

    /** 加载完成，隐藏提示 */
    default void showComplete() {
        getStatusLayout().showComplete();
    }
}
