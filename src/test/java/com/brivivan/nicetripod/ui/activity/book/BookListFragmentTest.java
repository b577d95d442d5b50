/*
 * Tests the three address-book lists inside BookMainFragment, reached by tapping the title tabs of
 * the book fragment opened from the home screen. open finds the chosen list's fragment among the
 * book's child fragments and waits for its first page. await and idle together wait until the row
 * count matches, the refresh layout is back to None and the app's EasyConfig OkHttp dispatcher has
 * nothing running or queued. Results are therefore read only after every request has settled.
 * pageToTheEnd builds on await to walk a list through its two pages, including one failed
 * load-more.
 */
package com.brivivan.nicetripod.ui.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.hjq.http.EasyConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;

import okhttp3.Dispatcher;

/** The three lists of 通讯录 (users, departments, posts): paging, typed filter, empty state, post labels. */
public class BookListFragmentTest extends BackendTestCase {

    /**
     * TABS[i] and LISTS[i] pair the tab to click with the fragment class that shows list i.
     */
    private static final int[] TABS = {R.id.layout_title_1, R.id.layout_title_2, R.id.layout_title_3};
    private static final Class<?>[] LISTS = {BookListFragment1.class, BookListFragment2.class, BookListFragment3.class};
    /**
     * Cached across open calls within one test, so all three lists are reached through the same
     * book fragment. JUnit makes a new instance per test, so it starts null in each test.
     */
    private BookMainFragment book;

    /** Shows list i (0 users, 1 departments, 2 posts) and returns its view once its first page is in. */
    private View open(int i) {
        if (book == null) book = BookMainFragmentTest.openBook();
        click(book.getView().findViewById(TABS[i]));
        View v = null;
        // If several fragments match, the last one wins. If none matches, v stays null and the
        // wait below fails.
        for (Fragment f : book.getChildFragmentManager().getFragments())
            if (f.getClass() == LISTS[i]) v = f.getView();
        // Effectively final copy, so the lambda can capture it.
        View list = v;
        waitFor(() -> rv(list).getAdapter().getItemCount() > 0);
        return v;
    }

    private static RecyclerView rv(View v) {
        return v.findViewById(R.id.rv_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets frames and animations run until n rows are in, the top row named `first` (null: any), and all loading ended. */
    public static void await(View v, int n, String first) {
        SmartRefreshLayout l = v.findViewById(R.id.rl_status_refresh);
        RecyclerView rv = v.findViewById(R.id.rv_list);
        waitFor(() -> {
            // Scrolls to the top on each round because child 0 is the first visible row, not
            // adapter position 0.
            if (first != null) rv.scrollToPosition(0);
            // Advances the main looper 50 ms per check, so frames, animations and posted replies
            // progress between evaluations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // All conditions must hold at once; otherwise a count matched while a reload is still
            // pending would pass too early.
            return rv.getAdapter().getItemCount() == n && l.getState() == RefreshState.None && idle()
                    && (first == null || rv.getChildCount() > 0 && text(rv.getChildAt(0), R.id.tv_name).equals(first));
        });
    }

    /** No request in flight: replies of a reload and a load-more may otherwise land in either order. */
    private static boolean idle() {
        Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        // A call waiting for a dispatcher slot counts as in flight, just as a running one does.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    public static boolean emptyShown(View v) {
        ViewGroup s = v.findViewById(R.id.status_layout);
        // Only direct TextView children of the status layout that are visible and carry the empty
        // text count.
        for (int k = 0; k < s.getChildCount(); k++)
            if (s.getChildAt(k) instanceof TextView && s.getChildAt(k).getVisibility() == View.VISIBLE
                    && "暂无数据".contentEquals(((TextView) s.getChildAt(k)).getText())) return true;
        return false;
    }

    /** Loads pages until the total: 20, a load-more that fails on the network, then 25 with the footer's "no more", and no further load. */
    public static void pageToTheEnd(View v, String first) {
        SmartRefreshLayout l = v.findViewById(R.id.rl_status_refresh);
        await(v, 20, first);
        // autoLoadMore returning true only means the load started. The wait that follows shows
        // that the failed page left the count at 20.
        offline(() -> assertTrue(l.autoLoadMore()));
        await(v, 20, null);
        // The retry fetches the remaining 5 rows, reaching 25.
        assertTrue(l.autoLoadMore());
        await(v, 25, null);
        assertEquals(v.getContext().getString(R.string.srl_footer_nothing),
                text(l.getRefreshFooter().getView(), R.id.srl_classics_title));
        // Once the footer shows its no-more text, autoLoadMore refuses to start, so nothing is
        // requested past the total.
        assertFalse(l.autoLoadMore());
    }

    @Test
    public void eachListPagesTwentyAtATimeUntilTheTotalAndARefreshOrNewSearchStartsAgain() {
        signIn();
        // A per-run prefix such as pg123456x makes the 25 users pg123456xa to pg123456xy the only
        // matches of the user search.
        String prefix = "pg" + System.nanoTime() % 1_000_000 + "x";
        for (int n = 0; n < 25; n++) registerUser(prefix + (char) ('a' + n), "secret1");
        // Users are filtered by the prefix. Departments and posts use an empty search, and each
        // list expects its own top row.
        String[] base = {prefix, "", ""}, first = {prefix + "a", "总经理办公室", "总经理"};
        for (int i = 0; i < 3; i++) {
            View v = open(i);
            TextView search = v.findViewById(R.id.et_seach);
            RecyclerView rv = rv(v);
            search.setText(base[i]);
            pageToTheEnd(v, first[i]);
            // A pull refresh must restart at page one, so paging again sees 20 and then 25.
            assertTrue(((SmartRefreshLayout) v.findViewById(R.id.rl_status_refresh)).autoRefresh());
            pageToTheEnd(v, first[i]);
            // Searching the top row's exact name shrinks the list below 20 before the base search
            // is restored.
            search.setText(first[i]);
            // let that search and the load-more it may set off on a short list end before the next one
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return rv.getAdapter().getItemCount() < 20 && idle()
                        && ((SmartRefreshLayout) v.findViewById(R.id.rl_status_refresh)).getState() == RefreshState.None;
            });
            // Going back to the base term must page from 20 to 25 once more.
            search.setText(base[i]);
            pageToTheEnd(v, first[i]);
        }
    }

    @Test
    public void eachListFiltersAsTypedAndShowsTheEmptyStateWhenNothingMatches() {
        signIn();
        // A unique name, so the user search matches exactly this one row.
        String me = "通讯录" + System.nanoTime();
        registerUser(me, "secret1");
        String[] typed = {me, "研发", "经理"};
        // Expected matches are one user, three departments and six posts, with each list's top row
        // given in first.
        int[] counts = {1, 3, 6};
        String[] first = {me, "研发一部", "总经理"};
        for (int i = 0; i < 3; i++) {
            View v = open(i);
            TextView search = v.findViewById(R.id.et_seach);
            search.setText(typed[i]);
            await(v, counts[i], first[i]);
            RecyclerView rv = rv(v);
            for (int k = 0; k < rv.getChildCount(); k++) {
                String name = text(rv.getChildAt(k), R.id.tv_name);
                assertTrue(name, name.contains(typed[i]));
                // For posts, the sub label is the first two characters of the name.
                if (i == 2) assertEquals(name.substring(0, 2), text(rv.getChildAt(k), R.id.tv_name_sub));
            }
            assertFalse(emptyShown(v));
            // A term no row contains gives zero rows and shows the empty hint.
            search.setText("无此名称");
            await(v, 0, null);
            assertTrue(emptyShown(v));
            search.setText("");
            // Clearing the search reloads the unfiltered list, and the hint is hidden again.
            waitFor(() -> rv.getAdapter().getItemCount() > 0);
            assertFalse(emptyShown(v));
        }
    }
}
