package com.brivivan.nicetripod.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.MainActivity;

import org.junit.Test;

/** The home page's banner, hosted in a signed-in MainActivity. */
public class HomeFragmentV2Test extends BackendTestCase {

    @Test
    public void bannerHoldsTheSixPictures() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        HomeFragmentV2 home = new HomeFragmentV2();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) home.getView().findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(R.drawable.banner_pic0, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
