package com.talvelor.gesture.view.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A lock screen's hint or error line. It keeps the text to show when the first set-up entry must
 * be repeated, and the text to show after a wrong entry.
 */
public class GestureChangeTextView extends AppCompatTextView {
    private CharSequence confirmText;
    private int confirmErrorRes;

    public GestureChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
    }

    public void setConfirmErrorText(int resId) {
        confirmErrorRes = resId;
    }

    public void showConfirmText() {
        if (!TextUtils.isEmpty(confirmText)) {
            setText(confirmText);
        }
    }

    public void showConfirmErrorText() {
        if (confirmErrorRes != 0) {
            setText(confirmErrorRes);
        }
        setVisibility(View.VISIBLE);
    }
}
