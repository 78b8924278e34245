/*
 * Implements a PIN keypad that builds one key view per configured label at inflate time and feeds
 * each tap into appendNumber. appendNumber grows or shrinks mTextContainer up to pinCodeLimit and
 * keeps mIndicator in step with its length. When the entry is full, it either compares the entry
 * with mSavedPin or stores it as the first entry to be confirmed. Taps can go straight to
 * appendNumber or be queued on a main-looper handler, depending on the listener registered under
 * key 2. Verification and completion run as actions posted after clearDelay milliseconds, and
 * reset clears the entry and indicator, optionally forgetting the saved PIN.
 */
package com.talvelor.gesture.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import callback.GestureCallback;
import click.KeyClickListener;
import androidx.core.content.ContextCompat;
import com.talvelor.gesture.core.GestureContains;
import com.talvelor.gesture.core.GestureViewManager;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;
import com.talvelor.gesture.view.pincode.PinNumberViewGroup;
import complete.PinCompleteRunnable;
import listener.CompletionListener;
import listener.ViewListener;
import verify.PinVerifyAction;

public class PinNumberViewComponent extends PinNumberViewGroup
        implements GestureCallback {
    public PinNumberIndicatorView mIndicator;
    public GestureViewManager mGestureViewManager;
    public GestureContains.GestureMode mCurrentMode;

    /**
     * In UNLOCK mode this is the password from the manager; in other modes it is the first full
     * entry, which the second full entry must equal.
     */
    public String mSavedPin;
    /**
     * Digits typed so far; toString returns this text.
     */
    public final StringBuilder mTextContainer = new StringBuilder();
    /**
     * Delay in milliseconds before the verify or complete action runs.
     */
    public int clearDelay = 10;

    public PinNumberViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinNumberViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In UNLOCK mode this reads the saved password from mGestureViewManager, so the manager must
     * be assigned before this is called.
     */
    public void setCurrentMode(GestureContains.GestureMode mode) {
        this.mCurrentMode = mode;
        if (GestureContains.GestureMode.UNLOCK == mode) {
            TextUtils.isEmpty(this.mSavedPin = this.mGestureViewManager.getSavedPassword());
        }
    }

    public void setIndicator(PinNumberIndicatorView indicator) {
        this.mIndicator = indicator;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Labels are turned into children in order, so label order decides grid order.
        for (int i = 0; i < this.drawableFactory.style.keyLabels.length; ++i) {
            Context context = this.drawableFactory.context;
            AppCompatTextView keyView = null;
            // A null context leaves keyView null, which is handled the same way as a "null" label.
            if (null != context) {
                AppCompatTextView textView = new AppCompatTextView(context, null);
                String label = this.drawableFactory.style.keyLabels[i];
                // a "null" label leaves an empty cell in the grid
                if (!"null".equalsIgnoreCase(label)) {
                    if ("del".equalsIgnoreCase(label)) {
                        int keySize = this.drawableFactory.style.buttonSize;
                        // The icon is about 55.6% of the button size; for example, a button size
                        // of 90 gives (int) 50.04, a 50 px square. A size of 0 or less falls back
                        // to the drawable's minimum size.
                        int iconSize = keySize > 0 ? (int) (keySize * 0.556) : 0;
                        Drawable deleteIcon = ContextCompat.getDrawable(context, 2131231491);
                        if (null != deleteIcon) {
                            if (iconSize > 0) {
                                deleteIcon.setBounds(0, 0, iconSize, iconSize);
                            } else {
                                deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
                            }
                            // The delete key gets only an icon and no text; appendNumber treats
                            // empty text as a delete.
                            textView.setCompoundDrawables(deleteIcon, null, null, null);
                        }
                    } else {
                        textView.setText(label);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setIncludeFontPadding(false);
                    int textAppearance = this.drawableFactory.style.textAppearance;
                    if (textAppearance != 0) {
                        textView.setTextAppearance(textAppearance);
                    }

                    // An explicit background wins; otherwise a non-zero fill color becomes a dot
                    // drawable, and 0 leaves the key without a background.
                    Drawable background = this.drawableFactory.style.background;
                    if (null == background) {
                        int backgroundColor = this.drawableFactory.style.fillColor;
                        if (backgroundColor != 0) {
                            background = this.drawableFactory.createDotDrawable(backgroundColor, 0);
                        }
                    }
                    int pressedColor = this.drawableFactory.style.strokeColor;
                    if (pressedColor != 0) {
                        // A non-zero stroke color adds press feedback: a ripple over the
                        // background for layoutMode 1, or a state list otherwise. The empty state
                        // set matches every state, so it must be added after the pressed state,
                        // because the first matching entry wins.
                        if (this.drawableFactory.style.layoutMode == 1) {
                            background = new RippleDrawable(ColorStateList.valueOf(pressedColor), background, null);
                        } else {
                            GradientDrawable pressed = this.drawableFactory.createDotDrawable(pressedColor,
                                    0);
                            StateListDrawable states = new StateListDrawable();
                            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                            states.addState(new int[0], background);
                            background = states;
                        }
                    }
                    textView.setBackground(background);
                    keyView = textView;
                }
            }

            if (null == keyView) {
                // Records the index of the most recent empty cell; no child is added for it.
                this.spacingStartIndex = i;
            } else {
                // The key with empty text (the delete key) sets iconIndex. For example, with
                // labels 1–9, null, 0, del, the null at 9 adds no child, so del at 11 gets
                // iconIndex 10, which is its child index. The shift only accounts for one earlier
                // empty cell.
                if (TextUtils.isEmpty(keyView.getText().toString())) {
                    if (this.spacingStartIndex >= 0) {
                        this.iconIndex = i - 1;
                    } else {
                        this.iconIndex = i;
                    }
                }

                keyView.setOnClickListener(this.keyClickListener);
                keyView.setOnLongClickListener(this.keyClickListener);
                this.addView(keyView);
            }
        }
    }

    /**
     * Message code used to find and queue pending key presses.
     */
    public final int messageWhat = 1 << 10;
    /**
     * Runs on the main looper and appends the queued key text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(final Message msg) {
            String text = (String) msg.obj;
            appendNumber(PinNumberViewComponent.this, text);
        }
    };
    public final KeyClickListener keyClickListener = new KeyClickListener() {
        {
            lastClickTime = 0L;
        }

        @Override
        public final void onSingleClick(View view) {
            // Haptics ignore the view and global settings but only fire when the manager enables
            // them; a failure is printed, not rethrown.
            if (null != mGestureViewManager && mGestureViewManager.isHapticFeedbackEnabled() && null != view) {
                try {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            String text = ((TextView) view).getText().toString();
            boolean b1 = false;
            if (null != mGestureViewManager) {
                // listener key 2 is the pin view
                ViewListener viewListener = mGestureViewManager.state.viewListeners.get(2);
                // If the key-2 listener's onInputStarted returns true, the text is queued instead
                // of appended. Otherwise it is appended directly, but only when no queued press is
                // pending, so a tap during that window is dropped.
                b1 = (viewListener != null ? viewListener.onInputStarted() : false);
            }
            if (b1) {
                Message message = Message.obtain();
                message.obj = text;
                message.what = messageWhat;
                handler.sendMessage(message);
            } else if (!handler.hasMessages(messageWhat)) {
                appendNumber(PinNumberViewComponent.this, text);
            }
        }

        @Override
        public final boolean onLongClick(View view) {
            // Long clicks are never consumed.
            return false;
        }
    };

    @Override
    public final void onDetachedFromWindow() {
        this.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDestroy() {
        // Removing all messages keeps a queued key from being appended after detach; after that,
        // the indicator and manager references are dropped.
        handler.removeCallbacksAndMessages(null);
        this.mIndicator = null;
        this.mGestureViewManager = null;
    }

    @Override
    public final String toString() {
        return this.mTextContainer.toString();
    }

    public StringBuilder getTextContainer() {
        return this.mTextContainer;
    }

    /**
     * Empty text deletes the last digit. Other text is appended only while the length is below
     * pinCodeLimit, so taps on a full entry are ignored.
     */
    public static void appendNumber(PinNumberViewComponent item, String text) {
        int len = item.mTextContainer.length();

        // an empty text is the delete key
        if (TextUtils.isEmpty(text)) {
            if (len > 0) {
                // Deleting from an empty entry changes nothing, but in UNLOCK mode the manager is
                // still told the length is 0.
                item.mTextContainer.deleteCharAt(-1 + item.mTextContainer.length());
                if (null != item.mIndicator) {
                    Log.e(" dev.user", "PinNumberViewComponent.appendNumber." + item.mTextContainer.length());
                    item.mIndicator.setCurrentIndex(item.mTextContainer.length());
                }
            }

            if (item.mCurrentMode == GestureContains.GestureMode.UNLOCK) {
                if (null != item.mGestureViewManager) {
                    item.mGestureViewManager.onInputLengthChanged(item.mTextContainer.length());
                }
            }
        } else if (len < item.pinCodeLimit) {
            item.mTextContainer.append(text);
            if (null != item.mIndicator) {
                item.mIndicator.setCurrentIndex(item.mTextContainer.length());
            }
            // NORMAL mode only collects digits and never checks them.
            if (GestureContains.GestureMode.NORMAL != item.mCurrentMode) {
                // With a limit of 4, the fourth digit triggers the check. In UNLOCK mode, or once
                // a first entry is saved, the entry is compared with mSavedPin; a match posts the
                // verify action (code 5). On a mismatch the entry is left in place, and the key-2
                // listener and the completion listener are notified.
                if (item.mTextContainer.length() == item.pinCodeLimit) {
                    if (GestureContains.GestureMode.UNLOCK == item.mCurrentMode || !TextUtils.isEmpty(item.mSavedPin)) {
                        if (TextUtils.equals(item.mSavedPin, item.mTextContainer.toString())) {


                            //验证通过
                            String var5 = item.mSavedPin;
                            item.postDelayed(new PinVerifyAction(5, item, var5), (long) item.clearDelay);
                        } else {
                            if (null != item.mGestureViewManager) {
                                GestureViewManager.ManagerState mgr = item.mGestureViewManager.state;
                                ViewListener viewListener = mgr.viewListeners.get(2);
                                if (null != viewListener) {
                                    viewListener.onInputMismatch();
                                }
                                CompletionListener completion = mgr.completionListener;
                                if (null != completion) {
                                    completion.onInputError();
                                }
                            }
                        }
                    } else {
                        // The first full entry in a setting mode becomes mSavedPin, and the
                        // completion action (code 6) is posted after clearDelay.
                        item.mSavedPin = item.mTextContainer.toString();
                        item.postDelayed(new PinCompleteRunnable(item, 6), (long) item.clearDelay);
                    }
                }

            }
        }
    }


    /**
     * Passing true forgets mSavedPin, so in a setting mode the next full entry counts as a first
     * entry again.
     */
    public final void reset(boolean whetherClearSave) {
        if (whetherClearSave) {
            this.mSavedPin = null;
        }

        // Text and indicator are reset only when an indicator is set and some text exists. The
        // indicator is un-highlighted, repainted with its active color and set to index -1.
        if (null != this.mIndicator && this.mTextContainer.length() > 0) {
            if (this.mTextContainer.length() > 0) {
                this.mTextContainer.delete(0, this.mTextContainer.length());
            }

            mIndicator.highlighted = false;
            mIndicator.paint.setColor(mIndicator.activeColor);
            mIndicator.setCurrentIndex(-1);
        }
    }
}
