/*
 * Tests MainActivity's meeting list against meetings seeded through the backend with the stored
 * token. open seeds an old meeting, launches the home screen, finds MeetingFragment's view, waits
 * for the unfiltered first load and only then types the search. Every test therefore starts from a
 * loaded list, and the search reloads it. main, page and list are set by open and read by the
 * other helpers. The tests cover paging to the total, the date filter with its empty hint, a row
 * opening the detail screen, and a result from the add screen reloading the list.
 */
package com.brivivan.nicetripod.ui.activity.metting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.ui.activity.MainActivity;
import com.brivivan.nicetripod.ui.activity.MainActivityTest;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The meeting list on the home screen: paging, search, date filter, empty state, detail and add. */
public class MeetingFragmentTest extends BackendTestCase {

    private MainActivity main;
    private View page;
    private RecyclerView list;

    /**
     * Posts one meeting with type 2 and a fixed host, note taker, times and minutes; only the name
     * and date vary.
     */
    private void seed(String name, String date) {
        post("/adm/meetingInfo", "{\"meetingName\":\"" + name + "\",\"meetingDate\":\"" + date + "\",\"meetingType\":\"2\","
                + "\"questionMasterName\":\"Host\",\"noteTakerName\":\"Scribe\",\"startTime\":\"09:00\",\"endTime\":\"10:30\","
                + "\"minutes\":\"Notes\",\"meetingPersonNum\":3}",
                (String) SharedPreferencesUtils.getParam(app, "accessToken", ""));
    }

    /** Opens the home screen, waits for the unfiltered first load (newest row "Other"), types the search. */
    private void open(String search) {
        // Together with the meetings each test seeds first, this gives the unfiltered list more
        // than one row, which the wait below needs.
        seed("Other", "2001-01-01");
        main = launch(MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MeetingFragment && f.getView() != null));
        page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetingFragment).findFirst().get().getView();
        list = page.findViewById(R.id.rv_list);
        // The search is typed only after this first load, so it starts a new load instead of
        // racing the initial one.
        waitFor(() -> count() > 1);
        ((TextView) page.findViewById(R.id.et_seach)).setText(search);
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private boolean emptyShown() {
        ViewGroup status = page.findViewById(R.id.status_layout);
        // Only the last child of the status layout is checked for the empty hint.
        View hint = status.getChildAt(status.getChildCount() - 1);
        return hint instanceof TextView && hint.getVisibility() == View.VISIBLE
                && "暂无数据".equals(((TextView) hint).getText().toString());
    }

    private void pickDate(int year, int month, int day) {
        click(page.findViewById(R.id.layout_date));
        CardDatePickerDialog dialog = (CardDatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 selects May.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void pagesTwentyUntilTheTotal() {
        signIn();
        String name = "Page" + System.nanoTime();
        // Seeds 25 meetings on one date; the wait below expects the last seeded, -24, as the top
        // row.
        for (int i = 0; i < 25; i++) seed(name + "-" + i, "2030-02-01");
        open(name);
        waitFor(() -> count() == 20 && title(0).equals(name + "-24"));
        SmartRefreshLayout refresh = page.findViewById(R.id.rl_status_refresh);
        // A load-more while offline adds nothing, and the looper is then advanced 2 s so the
        // failure settles.
        offline(refresh::autoLoadMore);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The retry fetches the last 5 rows, reaching 25, and marks the adapter as on its last
        // page.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count() == 25);
        assertTrue(((AppAdapter<?>) list.getAdapter()).isLastPage());
        // A refresh starts over at page one, which brings the list back to 20 rows.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count() == 20);
    }

    @Test
    public void searchAndDateFilterWithEmptyState() {
        signIn();
        String name = "Find" + System.nanoTime();
        seed(name, "2031-05-07");
        seed(name + "b", "2031-05-08");
        open(name);
        // Both seeded meetings match the name search, since the second name is the first plus b.
        waitFor(() -> count() == 2);
        // 2031, 4, 7 is May 7, which matches only the first meeting; the date row shows
        // 2031-05-07.
        pickDate(2031, 4, 7);
        assertEquals("2031-05-07", ((TextView) page.findViewById(R.id.tv_date)).getText().toString());
        waitFor(() -> count() == 1);
        assertEquals(name, title(0));
        assertFalse(emptyShown());
        // No meeting with this name is dated May 9, so the list shows zero rows and the empty
        // hint.
        pickDate(2031, 4, 9);
        waitFor(() -> count() == 0);
        assertTrue(emptyShown());
    }

    @Test
    public void rowOpensDetailAndAddReloads() {
        signIn();
        String name = "Row" + System.nanoTime();
        seed(name, "2031-06-01");
        open(name);
        waitFor(() -> count() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The row's tv_1 reads 3 for the seeded meetingType 2, and its date gains a midnight time.
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("2031-06-01 00:00:00", ((TextView) row.findViewById(R.id.tv_2)).getText().toString());
        click(row);
        // The row's click only records an intent, so the detail screen is launched here from that
        // intent.
        Intent intent = MainActivityTest.started(main, MeetingDetailActivity.class);
        MeetingDetailActivity detail = launch(MeetingDetailActivity.class, intent);
        String[] shown = {name, "2", "Host", "Scribe", "09:00", "10:30", "Notes"};
        int[] ids = {R.id.tv_meetingName, R.id.tv_meetingType, R.id.tv_questionMasterName, R.id.tv_noteTakerName,
                R.id.tv_startTime, R.id.tv_endTime, R.id.tv_minutes};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], ((TextView) detail.findViewById(ids[i])).getText().toString());

        // Instead of filling the add form, a second meeting is seeded and result code 1 is handed
        // to main, which must reload the list to two rows.
        click(page.findViewById(R.id.fab_add));
        intent = MainActivityTest.started(main, MeetingAddActivity.class);
        seed(name + "2", "2031-06-01");
        shadowOf(main).receiveResult(intent, 1, null);
        waitFor(() -> count() == 2);
    }
}
