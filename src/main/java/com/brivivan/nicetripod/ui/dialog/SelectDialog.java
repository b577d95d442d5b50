/*
 * Shows a checkable list dialog that is multiple choice by default; setMaxSelect(1) switches it to
 * single choice. On confirm, the checked positions are read from the ListView and turned into a
 * map from position to item. If nothing is checked, a toast appears and the dialog stays open.
 * Otherwise the dialog is dismissed and the map is handed to onSelected. Cancel dismisses the
 * dialog and calls onCancel.
 */
package com.brivivan.nicetripod.ui.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.nicetripod.R;
import com.pzj.base.BaseDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 选择对话框：勾选列表项（可设为单选），确定时交回所选的位置和数据
 */
public final class SelectDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final ListView mListView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_dialog);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mListView = findViewById(R.id.lv_dialog_list);
            // Multiple choice is set here, so the dialog stays multi-select unless setMaxSelect(1)
            // is called later.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            setOnClickListener(R.id.tv_dialog_cancel, R.id.tv_dialog_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setList(List list) {
            mListView.setAdapter(new ArrayAdapter(getContext(), R.layout.select_item, list));
            return this;
        }

        /** 1 为单选（新选的替换旧的），其余为多选 */
        public Builder setMaxSelect(int count) {
            // count is only compared with 1: setMaxSelect(0) and setMaxSelect(3) both give the
            // same multiple choice as the default, with no cap on how many rows can be checked.
            mListView.setChoiceMode(count == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_dialog_cancel) {
                dismiss(mListener, OnListener::onCancel);
                return;
            }
            HashMap<Integer, Object> data = new HashMap<>();
            // In both single and multiple mode, this sparse array can keep an entry whose value is
            // false after its row is unchecked, so valueAt is tested before a position is used.
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    // Keys are adapter positions: with rows 0 and 2 checked, data becomes {0:
                    // item0, 2: item2}. HashMap keeps no order, so callers must sort the keys if
                    // they need row order.
                    data.put(checked.keyAt(i), mListView.getItemAtPosition(checked.keyAt(i)));
                }
            }
            // With no checked row, the dialog stays open and the listener is not called.
            if (data.isEmpty()) {
                toast("请至少选择 1 项");
                return;
            }
            dismiss(mListener, (listener, dialog) -> listener.onSelected(dialog, data));
        }

        private void toast(CharSequence text) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        default void onCancel(BaseDialog dialog) {}
    }
}
