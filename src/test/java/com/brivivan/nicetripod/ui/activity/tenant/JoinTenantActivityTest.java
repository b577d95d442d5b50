/*
 * Tests the join-organisation list using helpers shared with BookListFragmentTest, which page
 * through the list, wait for rows and check the empty view. The first test pages the full list,
 * searches by name, reaches an empty result, then clears the search and pages again. The second
 * starts from the home screen's join prompt, which prompt() finds by its message, and joins one
 * organisation. MyFragment must then show that organisation, and the prompt must not return.
 */
package com.brivivan.nicetripod.ui.activity.tenant;

import static com.brivivan.nicetripod.ui.activity.book.BookListFragmentTest.await;
import static com.brivivan.nicetripod.ui.activity.book.BookListFragmentTest.emptyShown;
import static com.brivivan.nicetripod.ui.activity.book.BookListFragmentTest.pageToTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.ui.activity.MainActivity;
import com.brivivan.nicetripod.ui.activity.my.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** JoinTenantActivity: organisations page by page, 搜索 by name, 加入 a row; then the profile shows it. */
public class JoinTenantActivityTest extends BackendTestCase {

    /**
     * Fills the search field and then taps its button, so each search runs on an explicit tap.
     */
    private static void search(Activity a, String name) {
        type(a, R.id.et_seach, name);
        click(a.findViewById(R.id.bt_seach));
    }

    /** The showing "join an organisation?" prompt, or null. */
    private static Dialog prompt() {
        // Shown dialogs stay in this list after closing, so one counts only if it is still showing
        // and has exactly this message. A dismissed prompt therefore gives null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(R.id.tv_dialog_message);
            if (d.isShowing() && m != null && "您还未加入任何组织，是否现在加入?".contentEquals(m.getText())) return d;
        }
        return null;
    }

    @Test
    public void listsPageByPageAndSearchFiltersByTheTypedNameThenPagesAgain() {
        signIn();
        JoinTenantActivity a = launch(JoinTenantActivity.class);
        View v = a.getWindow().getDecorView();
        pageToTheEnd(v, "星河科技有限公司");
        search(a, "物流");
        // Four organisations match 物流; the loop then checks every visible row name contains the
        // typed text.
        await(v, 4, "星河物流有限公司");
        RecyclerView rv = a.findViewById(R.id.rv_list);
        for (int k = 0; k < rv.getChildCount(); k++)
            assertTrue(((TextView) rv.getChildAt(k).findViewById(R.id.tv_name)).getText().toString().contains("物流"));
        search(a, "无此组织");
        await(v, 0, null);
        assertTrue(emptyShown(v));
        // An empty search brings back the full list: it pages to the same last name as before and
        // the empty view is gone.
        search(a, "");
        pageToTheEnd(v, "星河科技有限公司");
        assertFalse(emptyShown(v));
    }

    @Test
    public void joiningFromTheHomePromptShowsTheOrganisationAndStopsAsking() {
        signIn();
        MainActivity home = launch(MainActivity.class);
        // The prompt is awaited because the home screen raises it only after loading, for an
        // account in no organisation.
        waitFor(() -> prompt() != null);
        click(prompt().findViewById(R.id.tv_dialog_confirm));
        Intent next = nextStarted(home);
        assertEquals(JoinTenantActivity.class.getName(), next.getComponent().getClassName());
        JoinTenantActivity a = launch(JoinTenantActivity.class, next);
        View v = a.getWindow().getDecorView();
        // Without a search the first load shows 20 rows.
        await(v, 20, "星河科技有限公司");
        search(a, "蓝海贸易");
        await(v, 1, "蓝海贸易有限公司");
        click(((RecyclerView) a.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_join));
        waitForToast("已发送加入申请");
        assertTrue(a.isFinishing());

        MainActivity again = launch(MainActivity.class);
        // The navigation is tapped only once fragments are attached; item index 2 shows
        // MyFragment.
        waitFor(() -> again.getSupportFragmentManager().getFragments().size() > 1);
        click(((RecyclerView) again.findViewById(R.id.rv_home_navigation)).getChildAt(2));
        // Returns false until MyFragment has a view showing the joined organisation's name.
        waitFor(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments())
                if (f instanceof MyFragment && f.getView() != null)
                    return "蓝海贸易有限公司".contentEquals(((TextView) f.getView().findViewById(R.id.tv_tenant_name)).getText());
            return false;
        });
        // Having joined, the second home launch raises no prompt.
        assertNull(prompt());
    }
}
