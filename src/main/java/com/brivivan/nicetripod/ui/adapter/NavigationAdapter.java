/*
 * Bottom navigation bar built on AppAdapter: a click asks the OnNavigationListener, and only when
 * it returns true does mSelectedPosition move and every row rebind, so the chosen row's icon and
 * title get the selected state and the old row loses it. Attaching to a RecyclerView installs a
 * grid with one column per item, so all items share a single row.
 */
package com.brivivan.nicetripod.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.pzj.base.BaseAdapter;

/**
 * 底部导航栏：一行等宽的图标加文字，点中的项（监听返回 true 时）显示为选中
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem> {

    /**
     * Starts at 0, so the first item shows as selected before any click; with no listener set,
     * clicks never change it.
     */
    private int mSelectedPosition = 0;
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener((recyclerView, itemView, position) -> {
            if (mListener != null && mListener.onNavigationItemSelected(position)) {
                mSelectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        mListener = listener;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The column count is read at attach time, so items must be set before the adapter is
        // attached; an empty adapter gets one column, and four items added later would stack in
        // four rows. Math.max keeps the span at least 1, since GridLayoutManager rejects 0.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, getItemCount())));
        super.onAttachedToRecyclerView(recyclerView);
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;

        private ViewHolder() {
            super(R.layout.home_navigation_item);
            mIconView = findViewById(R.id.iv_home_navigation_icon);
            mTitleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            mIconView.setImageDrawable(item.mDrawable);
            mTitleView.setText(item.mText);
            mIconView.setSelected(position == mSelectedPosition);
            mTitleView.setSelected(position == mSelectedPosition);
        }
    }

    public static class MenuItem {

        private final String mText;
        private final Drawable mDrawable;

        public MenuItem(String text, Drawable drawable) {
            mText = text;
            mDrawable = drawable;
        }
    }

    public interface OnNavigationListener {

        boolean onNavigationItemSelected(int position);
    }
}
