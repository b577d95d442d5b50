/*
 * Checks that HomeActivity's intent resolves, and that its banner's ViewPager holds six pages, the
 * first showing banner_pic0.
 */
package com.brivivan.nicetripod.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.page.HomeActivity;

import org.junit.Test;

/** The home page's banner, in the HomeActivity that its own intent opens. */
public class HomeFragmentV2Test extends BackendTestCase {

    @Test
    public void bannerHoldsTheSixPictures() {
        Intent intent = new Intent(app, HomeActivity.class);
        // A non-null result means the manifest declares an activity for this intent.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        HomeActivity activity = launch(HomeActivity.class, intent);
        // The banner's first child is expected to be the ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        // Pages are created after layout, so a child is awaited before reading its drawable.
        // getCreatedFromResId names the resource the drawable was loaded from.
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(R.drawable.banner_pic0, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
