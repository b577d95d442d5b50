/*
 * Fills a list with one two-field row per post bean. Each holder inflates its layout once and
 * caches both text views; on bind it writes the post's full name into the first view and a short
 * prefix of that name into the second.
 */
package com.brivivan.nicetripod.ui.activity.book.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pzj.base.BaseAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.http.api.ApiGetPostsPageList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BookListAdapter3 extends AppAdapter<ApiGetPostsPageList.Bean> {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BookListAdapter3(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView tv_name;
        private TextView tv_name_sub;

        private ViewHolder() {
            super(R.layout.book_content_list_item_3);
            tv_name = findViewById(R.id.tv_name);
            tv_name_sub = findViewById(R.id.tv_name_sub);
        }

        @Override
        public void onBindView(int position) {
            ApiGetPostsPageList.Bean item = getItem(position);
            tv_name.setText(item.getName());
            // The second view gets the first two characters of the name, so "Manager" becomes
            // "Ma". A null or one-character name sets it to empty text instead, which also keeps
            // substring from going out of range.
            if (item.getName()!=null&&item.getName().length()>=2){
                tv_name_sub.setText(item.getName().substring(0,2));
            }else{
                tv_name_sub.setText("");
            }
        }
    }

}
