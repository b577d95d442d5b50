/*
 * Builds a menu dialog whose rows come from an ArrayAdapter over the list given to setList.
 * Tapping a row dismisses the dialog and passes the row's position and item to the listener. The
 * cancel view dismisses it and calls onCancel. Both paths go through
 * BaseDialog.Builder.dismiss(listener, notice), which skips the notice when no listener was set.
 */
package com.brivivan.nicetripod.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivivan.nicetripod.R;
import com.pzj.base.BaseDialog;

import java.util.List;

/**
 * 菜单对话框：每项显示 toString()，点选即关闭
 */
public final class MenuDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ListView mListView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mListView = findViewById(R.id.lv_dialog_list);
            // The lambda reads mListener when the click happens, not at construction, so a
            // listener set after this constructor still gets the selection.
            // parent.getItemAtPosition returns the list element itself.
            mListView.setOnItemClickListener((parent, view, position, id) -> dismiss(mListener,
                    (listener, dialog) -> listener.onSelected(dialog, position, parent.getItemAtPosition(position))));
            // Only the cancel view is wired to onClick, so every click that reaches onClick below
            // means cancel.
            setOnClickListener(R.id.tv_dialog_cancel);
        }

        public Builder setList(List list) {
            // ArrayAdapter shows each element's toString(), and because no text view id is passed,
            // the root of menu_item must be a TextView.
            mListView.setAdapter(new ArrayAdapter(getContext(), R.layout.menu_item, list));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss(mListener, OnListener::onCancel);
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {}
    }
}
