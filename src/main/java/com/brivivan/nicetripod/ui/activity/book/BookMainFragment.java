/*
 * Hosts three book list fragments in a ViewPager and switches between them with a row of three
 * title tabs. initData adds BookListFragment1, 2 and 3 in that order, so tabs 1 to 3 map to pages
 * 0 to 2. onClick moves the pager to the clicked tab's page and restyles all three tabs: the
 * clicked one gets the checked background and the "#ff3366ff" text colour, and the other two get
 * the normal background and "#ff637381".
 */
package com.brivivan.nicetripod.ui.activity.book;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pzj.base.FragmentPagerAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppFragment;
import com.brivivan.nicetripod.app.TitleBarFragment;

/**
 *
 * 编标主要页面
 */
public class BookMainFragment extends TitleBarFragment {

    /**
     * Owns the three list fragments; the order of the addFragment calls fixes the page indexes
     * that onClick uses.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Tab containers whose backgrounds switch between the checked and normal drawables.
     */
    private LinearLayout  layout_title_1, layout_title_2,layout_title_3;
    /**
     * Tab labels whose text colour follows the checked state of their container.
     */
    private TextView tv_title_1, tv_title_2,tv_title_3;

    @Override
    protected int getLayoutId() {
        return R.layout.book_main_fragment;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        tv_title_1 = findViewById(R.id.tv_title_1);
        tv_title_2 = findViewById(R.id.tv_title_2);
        tv_title_3 = findViewById(R.id.tv_title_3);
        layout_title_1 = findViewById(R.id.layout_title_1);
        layout_title_2 = findViewById(R.id.layout_title_2);
        layout_title_3 = findViewById(R.id.layout_title_3);
        // All three tabs route to onClick, where each id maps to one page.
        setOnClickListener(R.id.layout_title_1,R.id.layout_title_2,R.id.layout_title_3);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(new BookListFragment1());
        mPagerAdapter.addFragment(new BookListFragment2());
        // Index 2; the third tab selects it.
        mPagerAdapter.addFragment(new BookListFragment3());
        // Set after all fragments are added, so the pager starts with three pages and shows page
        // 0.
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @SingleClick
    @Override
    public void onClick(View view) {
        // Each case sets every tab's background and text colour, not only the clicked one's, so
        // the tab selected before is cleared without being tracked.
        switch (view.getId()){
            case R.id.layout_title_1:
                // Page 0 holds BookListFragment1.
                mViewPager.setCurrentItem(0);
                layout_title_1.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_check));
                layout_title_2.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                layout_title_3.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                tv_title_1.setTextColor(Color.parseColor("#ff3366ff"));
                tv_title_2.setTextColor(Color.parseColor("#ff637381"));
                tv_title_3.setTextColor(Color.parseColor("#ff637381"));
                break;
            case R.id.layout_title_2:
                // Page 1 holds BookListFragment2.
                mViewPager.setCurrentItem(1);
                layout_title_1.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                layout_title_2.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_check));
                layout_title_3.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                tv_title_1.setTextColor(Color.parseColor("#ff637381"));
                tv_title_2.setTextColor(Color.parseColor("#ff3366ff"));
                tv_title_3.setTextColor(Color.parseColor("#ff637381"));
                break;
            case R.id.layout_title_3:
                // Page 2 holds the searchable BookListFragment3.
                mViewPager.setCurrentItem(2);
                layout_title_1.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                layout_title_2.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_normal));
                layout_title_3.setBackground(getResources().getDrawable(R.drawable.bg_r20_b1_check));
                tv_title_1.setTextColor(Color.parseColor("#ff637381"));
                tv_title_2.setTextColor(Color.parseColor("#ff637381"));
                tv_title_3.setTextColor(Color.parseColor("#ff3366ff"));
                break;
            default:
                break;
        }
    }

}
