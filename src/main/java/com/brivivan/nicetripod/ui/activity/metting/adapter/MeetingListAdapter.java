/*
 * Binds each meeting record to a list row showing its name, person count, creator and two
 * timestamps. The timestamps arrive as strings of epoch milliseconds and are parsed and formatted
 * as "yyyy-MM-dd HH:mm:ss". A value that fails to parse leaves its field blank.
 */
package com.brivivan.nicetripod.ui.activity.metting.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pzj.base.BaseAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.http.api.ApiMeetingInfoList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingListAdapter extends AppAdapter<ApiMeetingInfoList.Bean> {

    public MeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, so viewType is ignored.
        return new ViewHolder();
    }

    /**
     * One formatter is shared by all rows of this adapter instead of being built on each bind.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView tv_title, tv_edit, tv_1, tv_2, tv_3, tv_4;

        private ViewHolder() {
            super(R.layout.meeting_fragment_list_item);
            tv_title = findViewById(R.id.tv_title);
            tv_edit = findViewById(R.id.tv_edit);
            tv_1 = findViewById(R.id.tv_1);
            tv_2 = findViewById(R.id.tv_2);
            tv_3 = findViewById(R.id.tv_3);
            tv_4 = findViewById(R.id.tv_4);
        }

        @Override
        public void onBindView(int position) {
            ApiMeetingInfoList.Bean item = getItem(position);
            tv_title.setText(item.getMeetingName());
            // Appending an empty string turns the count into text, so a numeric value is shown as
            // characters rather than being taken as a string resource id.
            tv_1.setText(item.getMeetingPersonNum() + "");

            // A null or non-numeric value such as "abc" makes Long.parseLong throw, and the field
            // is set to empty instead. This also clears any text left over from a recycled row.
            try {
                tv_2.setText(dateFormat.format(new Date(Long.parseLong(item.getMeetingDate()))));
            } catch (Exception e) {
                tv_2.setText("");
            }
            tv_3.setText(item.getCreator());
            try {
                tv_4.setText(dateFormat.format(new Date(Long.parseLong(item.getCreateTime()))));
            } catch (Exception e) {
                tv_4.setText("");
            }
        }
    }
}
