/*
 * Base list adapter that owns its items in mData and tells the RecyclerView about each change:
 * setData and clearData redraw everything, while addData and addItem report only the inserted
 * positions. mLastPage is a flag that the paging caller sets and reads; the adapter never changes
 * it itself.
 */
package com.brivivan.nicetripod.app;

import android.content.Context;

import com.pzj.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据集合，并记录分页是否已到最后一页。
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private final List<T> mData = new ArrayList<>();
    private boolean mLastPage;

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /** 替换全部数据 */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 在末尾追加数据 */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(data);
        // The new items start at the old size: with 10 items and 5 appended, size becomes 15 and
        // the range reported is positions 10 to 14.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    public void addItem(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    public boolean isLastPage() {
        return mLastPage;
    }
}
