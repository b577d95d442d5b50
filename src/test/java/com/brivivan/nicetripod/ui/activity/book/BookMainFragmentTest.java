/*
 * Checks the title tabs of BookMainFragment inside MainActivity. openBook launches the home
 * screen, waits for the fragment to attach, taps the second navigation item and returns the
 * fragment. The test then taps each tab and checks the inner pager page, which list fragment is
 * resumed, and each tab's text color and background.
 */
package com.brivivan.nicetripod.ui.activity.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.MainActivity;

import org.junit.Test;

/** BookMainFragment in the home screen's 通讯录 tab: its title tabs switch the lists and mark the tab. */
public class BookMainFragmentTest extends BackendTestCase {

    /**
     * Returns null while the fragment is not yet attached, which lets waitFor poll this method.
     */
    static BookMainFragment book(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof BookMainFragment) return (BookMainFragment) f;
        return null;
    }

    /** Opens the home screen signed in and taps 通讯录. */
    static BookMainFragment openBook() {
        MainActivity home = launch(MainActivity.class);
        waitFor(() -> book(home) != null);
        click(((RecyclerView) home.findViewById(R.id.rv_home_navigation)).getChildAt(1));
        return book(home);
    }

    @Test
    public void titleTabsSwitchTheListAndMarkTheChosenTab() {
        signIn();
        BookMainFragment book = openBook();
        View v = book.getView();
        ViewPager pager = v.findViewById(R.id.vp_home_pager);
        int[] tabs = {R.id.layout_title_1, R.id.layout_title_2, R.id.layout_title_3};
        int[] titles = {R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3};
        Class<?>[] lists = {BookListFragment1.class, BookListFragment2.class, BookListFragment3.class};
        // The order 2, 0, 1 makes jumps in both directions across the pager.
        for (int i : new int[]{2, 0, 1}) {
            click(v.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            for (Fragment f : book.getChildFragmentManager().getFragments())
                assertEquals(f.getClass() == lists[i], f.isResumed());
            for (int j = 0; j < 3; j++) {
                // The chosen tab's title uses one color and each other tab's title uses the
                // second, compared as full ARGB ints.
                assertEquals(j == i ? 0xFF3366FF : 0xFF637381, ((TextView) v.findViewById(titles[j])).getCurrentTextColor());
                // Backgrounds are matched by the drawable resource the Robolectric shadow records
                // they were created from.
                assertEquals(j == i ? R.drawable.bg_r20_b1_check : R.drawable.bg_r20_b1_normal,
                        shadowOf(v.findViewById(tabs[j]).getBackground()).getCreatedFromResId());
            }
        }
    }
}
