// Stand-in for the BannerViewPager library (not served by any registry here): a page-by-page banner
// on an androidx ViewPager.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a ViewPager whose pages come from a {@link BaseBannerAdapter}. A page style other than 0
 * shows the neighbours' edges (the reveal widths, in px) shrunk behind the current page. With a
 * lifecycle set, it turns to the next page every 3 s while that lifecycle is resumed.
 */
public class BannerViewPager<T> extends android.widget.FrameLayout {
    private static final long INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<T> mData = new ArrayList<>();
    private BaseBannerAdapter<T> mAdapter;
    private int mPageStyle;
    private int mRevealLeft;
    private int mRevealRight;
    private boolean mPlaying;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            postDelayed(this, INTERVAL);
        }
    };

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mAdapter.createView(container, mData.get(position), position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays the banner while this lifecycle is resumed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!mPlaying) postDelayed(mTurn, INTERVAL);
                mPlaying = true;
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                removeCallbacks(mTurn);
                mPlaying = false;
            }
        });
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    /** 0 shows one whole page; any other style also shows the neighbours' edges, shrunk. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    /** How much of the previous and next page shows, in px (with a page style other than 0). */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        mRevealLeft = left;
        mRevealRight = right;
        return this;
    }

    /** Puts the pages on the ViewPager with the chosen style. */
    public void create() {
        if (mPageStyle != 0) {
            mViewPager.setClipToPadding(false);
            mViewPager.setPadding(mRevealLeft, 0, mRevealRight, 0);
            mViewPager.setOffscreenPageLimit(2);
            // position: 0 for the current page, -1 / 1 for its neighbours, which shrink.
            mViewPager.setPageTransformer(false,
                    (page, position) -> page.setScaleY(1f - 0.15f * Math.min(1f, Math.abs(position))));
        }
        mViewPager.setAdapter(mPagerAdapter);
    }

    /** Appends pages. */
    public void addData(List<T> data) {
        mData.addAll(data);
        mPagerAdapter.notifyDataSetChanged();
    }
}
