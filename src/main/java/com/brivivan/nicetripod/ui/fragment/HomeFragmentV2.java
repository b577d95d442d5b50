/*
 * Shows a home-screen banner carousel of six bundled drawables inside a title-bar fragment:
 * initView finds the pager and makes its adapter, then initData configures and fills it, so
 * initView must run first.
 */
package com.brivivan.nicetripod.ui.fragment;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.TitleBarFragment;
import com.brivivan.nicetripod.ui.adapter.HomeBannerAdapter;
import com.brivivan.nicetripod.ui.page.HomeActivity;
import com.zhpan.bannerview.BannerViewPager;

import java.util.Arrays;
import java.util.List;

public class HomeFragmentV2 extends TitleBarFragment<HomeActivity> {
    private BannerViewPager bannerViewPager;
    /**
     * Fixed-size list of six drawable resource ids, handed to the pager as its pages.
     */
    private List<Integer> bannerImageList= Arrays.asList(R.drawable.banner_pic0,R.drawable.banner_pic1,R.drawable.banner_pic2,R.drawable.banner_pic3,R.drawable.banner_pic4,R.drawable.banner_pic5);
    private HomeBannerAdapter homeBannerAdapter;

    @Override
    protected void initView() {
       bannerViewPager= findViewById(R.id.banner_view);
       homeBannerAdapter=new HomeBannerAdapter();

    }

    @Override
    protected void initData() {
        // Configuration is chained and ends in create(), and the images are added only after it;
        // the lifecycle ties the banner to this fragment.
        bannerViewPager.setLifecycleRegistry(getLifecycle())
                .setAdapter(homeBannerAdapter)
                .setPageStyle(4)
                .setRevealWidth(16,16).create();
        bannerViewPager.addData(bannerImageList);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain banner_view, or initView's lookup finds nothing.
        return R.layout.home_fragment_v2;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
