/*
 * Fills a list with one text row per user bean. Each holder inflates its row layout once and
 * caches the name view; on bind it looks up the bean at that position and writes the bean's
 * nickname into the row.
 */
package com.brivivan.nicetripod.ui.activity.book.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pzj.base.BaseAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.http.api.ApiGetUsersPageList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BookListAdapter1 extends AppAdapter<ApiGetUsersPageList.Bean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BookListAdapter1(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same layout, so a new holder is returned whatever position is passed
        // in.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView tv_name;

        private ViewHolder() {
            super(R.layout.book_content_list_item_1);
            tv_name = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            ApiGetUsersPageList.Bean item = getItem(position);
            tv_name.setText(item.getNickname());
        }
    }

}
