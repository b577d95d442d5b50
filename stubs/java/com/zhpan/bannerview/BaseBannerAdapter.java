// Stand-in for the BannerViewPager library (not served by any registry here): the banner's page maker.
package com.zhpan.bannerview;

import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one banner page; BannerViewPager adds it to the pager itself. */
public abstract class BaseBannerAdapter<T> {
    public abstract View createView(ViewGroup parent, T data, int position);
}
