// Stand-in for the loper7 DateTimePicker library (not served by any registry here): a date/time
// picking dialog made of the platform's DatePicker and TimePicker.
package com.loper7.date_time_picker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Shows wheels for the chosen fields (0, 1, 2 = year, month, day: a DatePicker; 3, 4 = hour, minute:
 * a 24-hour TimePicker), opened on the current time. The confirm button hands the picked moment in
 * epoch milliseconds (default time zone; seconds 0; 00:00 when only the date is shown, today when
 * only the time is shown) to the callback and closes the dialog.
 */
public class CardDatePickerDialog extends AlertDialog {

    /** Receives the chosen time in milliseconds; the return value is ignored. */
    public interface OnChooseListener {
        Object invoke(Long millis);
    }

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;

    @SuppressWarnings("deprecation")
    private CardDatePickerDialog(Builder builder) {
        super(builder.mContext);
        // The Holo theme gives both pickers their spinner (wheel) form.
        Context wheels = new ContextThemeWrapper(builder.mContext, android.R.style.Theme_Holo_Light);
        LinearLayout layout = new LinearLayout(builder.mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = builder.shows(0, 1, 2) ? new DatePicker(wheels) : null;
        mTimePicker = builder.shows(3, 4) ? new TimePicker(wheels) : null;
        if (mDatePicker != null) {
            mDatePicker.setCalendarViewShown(false);
            layout.addView(mDatePicker);
        }
        if (mTimePicker != null) {
            mTimePicker.setIs24HourView(true);
            layout.addView(mTimePicker);
        }
        setWrap(layout, builder.mWrapSelectorWheel);
        setView(layout);
        setTitle(builder.mTitle);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, builder.mChooseText, (dialog, which) -> {
            if (builder.mOnChoose != null) builder.mOnChoose.invoke(getTimeInMillis());
        });
        if (builder.mThemeColor != 0) {
            setOnShowListener(d -> getButton(BUTTON_POSITIVE).setTextColor(builder.mThemeColor));
        }
    }

    private static void setWrap(View view, boolean wrap) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(wrap);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setWrap(group.getChildAt(i), wrap);
        }
    }

    /** The moment the pickers show now, in epoch milliseconds. */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        if (mDatePicker != null) {
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), 0, 0);
        }
        if (mTimePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            calendar.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static class Builder {
        private final Context mContext;
        private int mThemeColor;
        private String mTitle;
        private boolean mWrapSelectorWheel = true;
        private int[] mDisplayType = {0, 1, 2, 3, 4};
        private String mChooseText = "确定";
        private OnChooseListener mOnChoose;

        public Builder(Context context) {
            mContext = context;
        }

        /** Colour of the confirm button. */
        public Builder setThemeColor(int color) {
            mThemeColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** Whether the wheels roll over from the last value to the first. */
        public Builder setWrapSelectorWheel(boolean wrap) {
            mWrapSelectorWheel = wrap;
            return this;
        }

        /**
         * The library's extra "back to now" button; callers pass false. The pickers always open
         * on the current time, so no such button is drawn either way.
         */
        public Builder showBackNow(boolean show) {
            return this;
        }

        /** Fields to show: 0 year, 1 month, 2 day, 3 hour, 4 minute. */
        public Builder setDisplayType(int... types) {
            mDisplayType = types;
            return this;
        }

        /** Text of the confirm button and what it calls with the chosen time. */
        public Builder setOnChoose(String text, OnChooseListener listener) {
            mChooseText = text;
            mOnChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }

        private boolean shows(int... types) {
            for (int shown : mDisplayType) {
                for (int type : types) if (shown == type) return true;
            }
            return false;
        }
    }
}
