/*
 * A code field that accepts at most six decimal digits. It calls every registered listener with
 * the whole text whenever an edit inserts characters and leaves exactly six. Listeners run in the
 * order they were added; the same listener added twice is called twice, and none is ever removed.
 */
package com.pzj.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Field for a 6-digit verification code; tells its listeners each time all 6 digits are in.
 */
public class VerifyEditText extends EditText {

    private static final int LENGTH = 6;

    private List<InputCompleteListener> mListeners;

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The digit filter drops other characters, then the length filter truncates the insertion
        // to fit. Pasting "1234567" into an empty field keeps "123456".
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(LENGTH)});
        mListeners = new ArrayList<>();
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from TextView's constructor, before the list exists.
        if (mListeners != null && lengthAfter > 0 && text.length() == LENGTH) {
            // Replacing one digit of a full code fires the listeners again, because lengthAfter is
            // 1 and the length is still 6. Deleting never fires, because it leaves fewer than six
            // digits.
            for (InputCompleteListener listener : mListeners) {
                listener.complete(text.toString());
            }
        }
    }

    public interface InputCompleteListener {
        void complete(String content);
    }
}
