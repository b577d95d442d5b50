/*
 * Fills a list with one text row per department bean. Each holder inflates its row layout once and
 * caches the name view; on bind it writes the department's name into that view.
 */
package com.brivivan.nicetripod.ui.activity.book.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pzj.base.BaseAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.http.api.ApiGetDeptsPageList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BookListAdapter2 extends AppAdapter<ApiGetDeptsPageList.Bean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BookListAdapter2(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // There is only one row type, so the position argument is not used to pick a layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView tv_name;

        private ViewHolder() {
            super(R.layout.book_content_list_item_2);
            tv_name = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            // The bean is read from the adapter's own data each time the row is bound.
            ApiGetDeptsPageList.Bean item = getItem(position);
            tv_name.setText(item.getName());
        }
    }

}
