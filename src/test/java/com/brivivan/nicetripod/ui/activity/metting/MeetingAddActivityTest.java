/*
 * Fills MeetingAddActivity's new-meeting form step by step. Each commit with a field missing must
 * show that field's toast and keep the screen open, in the order the activity checks the fields.
 * With every field set, the commit finishes with result code 1. The test then reads the saved
 * meeting back from the list API by its unique name and compares the stored fields. pick and
 * pickTime both act on the latest shown dialog, so each must run right after its row is clicked.
 */
package com.brivivan.nicetripod.ui.activity.metting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivivan.nicetripod.BackendTestCase;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The new-meeting form: pickers, the checks with their toasts, and the post. */
public class MeetingAddActivityTest extends BackendTestCase {

    /**
     * Set by the test before any helper reads it.
     */
    private MeetingAddActivity form;

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void commitToasts(String toast) {
        click(form.findViewById(R.id.bt_commit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A failed check must not finish the activity.
        assertFalse(form.isFinishing());
    }

    /** Opens a row's list dialog, clicks those list positions, then its confirm (if any); returns the list. */
    private ListView pick(int row, int... positions) {
        click(form.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_dialog_list);
        // Passes the position as the id. As the assertions below show, a single-choice list keeps
        // only the last click and a multi-choice list keeps all of them.
        for (int p : positions) list.performItemClick(null, p, p);
        // The confirm view is clicked only for dialogs that have one.
        if (dialog.findViewById(R.id.tv_dialog_confirm) != null) click(dialog.findViewById(R.id.tv_dialog_confirm));
        return list;
    }

    private void pickTime(int row, int year, int month, int day, int hour, int minute) {
        click(form.findViewById(row));
        CardDatePickerDialog dialog = (CardDatePickerDialog) ShadowDialog.getLatestDialog();
        // Either picker may be absent from the dialog, so each is set only if it is found.
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // DatePicker months are zero-based, so month 2 means March.
        if (date != null) date.updateDate(year, month, day);
        if (time != null) {
            time.setHour(hour);
            time.setMinute(minute);
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void missingFieldsStopThenCompleteFormPosts() throws Exception {
        signIn();
        registerUser("peer" + System.nanoTime(), "secret1");
        form = launch(MeetingAddActivity.class);
        OkHttpClient client = EasyConfig.getInstance().getClient();
        // Waits for the form's startup requests to end and then drains the looper, so their
        // results are applied before any dialog opens.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        commitToasts("请选择会议类型");
        ListView types = pick(R.id.layout_item_1, 2);
        // The type list has four entries, and picking position 2 fills the type text.
        assertEquals(4, types.getCount());
        assertEquals("董事会", types.getItemAtPosition(0).toString());
        assertEquals("其他", types.getItemAtPosition(3).toString());
        assertEquals("部门会议", text(R.id.tv_meetingType));

        commitToasts("请输入会议名称");
        String name = "Add" + System.nanoTime();
        type(form, R.id.et_meetingName, name);
        commitToasts("请选择会议主持人");
        // The host list is clicked at 0 and then 1, and the host ends up as the second name.
        ListView people = pick(R.id.layout_item_3, 0, 1);
        String first = people.getItemAtPosition(0).toString(), second = people.getItemAtPosition(1).toString();
        assertEquals(second, text(R.id.tv_questionMasterName));
        commitToasts("请选择会议记录人");
        // Clicked 1 and then 0, the note taker ends up as the first name, which confirms the last
        // click wins.
        pick(R.id.layout_item_4, 1, 0);
        assertEquals(first, text(R.id.tv_noteTakerName));
        commitToasts("请选择参会人");
        pick(R.id.layout_item_5, 0, 1);
        // The joiners keep both picks, joined with a comma in list order.
        assertEquals(first + "," + second, text(R.id.tv_joinerName));
        commitToasts("请选择会议日期");

        // Month 2 is zero-based, so the date shows as 2032-03-04; the hour and minute are not used
        // for this row.
        pickTime(R.id.layout_item_6, 2032, 2, 4, 0, 0);
        assertEquals("2032-03-04", text(R.id.tv_meetingDate));
        // The zero date fields are ignored for the time rows, and 9:05 is shown zero-padded as
        // 09:05.
        pickTime(R.id.layout_item_7, 0, 0, 0, 9, 5);
        assertEquals("09:05", text(R.id.tv_startTime));
        pickTime(R.id.layout_item_8, 0, 0, 0, 10, 30);
        type(form, R.id.et_minutes, "Agenda");
        click(form.findViewById(R.id.bt_commit));
        waitFor(form::isFinishing);
        assertEquals(1, shadowOf(form).getResultCode());

        // Searches by the unique name, so get(0) is this meeting.
        Request request = new Request.Builder().url(server.baseUrl() + "/adm/meetingInfo/list?pageNo=1&pageSize=20&meetingName=" + name)
                .header("Authorization", "Bearer " + SharedPreferencesUtils.getParam(app, "accessToken", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject m = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
            // The stored type is 3 for list position 2, and the person count 2 matches the two
            // chosen joiners.
            assertEquals("3|" + second + "|" + first + "|09:05|10:30|Agenda|2",
                    String.join("|", m.get("meetingType").getAsString(), m.get("questionMasterName").getAsString(),
                            m.get("noteTakerName").getAsString(), m.get("startTime").getAsString(),
                            m.get("endTime").getAsString(), m.get("minutes").getAsString(), m.get("meetingPersonNum").getAsString()));
        }
    }
}
