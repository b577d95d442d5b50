/*
 * Title-bar fragment base; a subclass returns true from the hook to get an immersive status bar.
 */
package com.brivivan.nicetripod.app;

/**
 * 带标题栏的 Fragment 基类；子类可声明是否使用沉浸式状态栏。
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return false;
    }
}
