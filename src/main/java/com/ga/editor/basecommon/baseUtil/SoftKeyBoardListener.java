/*
 * Detects the soft keyboard opening and closing by watching the window's visible display height on
 * every global layout pass of the decor view. register attaches a new instance to the activity's
 * view tree. That instance keeps the last height it accepted and compares each new height against
 * it. A drop or a rise past the threshold is reported to the listener as shown or hidden.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {
    public SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener;
    public View decorView;
    /**
     * Zero means no height has been recorded yet, so the first layout pass only stores a baseline.
     */
    public int lastHeight;

    public SoftKeyBoardListener() {
    }

    public static void register(Activity activity, SoftKeyBoardListener.OnSoftKeyBoardChangeListener callback) {
        // Nothing is registered for an activity that CompatUtil reports as not alive. Any
        // exception during setup is swallowed.
        if (CompatUtil.isActivityAlive(activity)) {
            try {
                SoftKeyBoardListener instance = new SoftKeyBoardListener();
                instance.decorView = activity.getWindow().getDecorView();
                instance.decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    instance.decorView.getWindowVisibleDisplayFrame(r);
                    int displayHeight = r.height();
                    System.out.println("" + displayHeight);
                    // a change of more than 200px in the visible height counts as a keyboard toggle
                    if (instance.lastHeight == 0) {
                        instance.lastHeight = displayHeight;
                    } else if (instance.lastHeight != displayHeight) {
                        if (instance.lastHeight - displayHeight > 200) {
                            if (instance.listener != null) {
                                instance.listener.onKeyboardShown();
                            }

                            // The baseline moves only when an event fires, so smaller changes keep
                            // being compared with the old height. For example, going from 2000 to
                            // 1200 is a drop of 800 and is reported as shown.
                            instance.lastHeight = displayHeight;
                        } else if (displayHeight - instance.lastHeight > 200) {
                            if (instance.listener != null) {
                                instance.listener.onKeyboardHidden();
                            }

                            instance.lastHeight = displayHeight;
                        }
                    }
                });
                // Layout passes that run before this assignment find a null listener and report
                // nothing.
                instance.listener = callback;
            } catch (Exception e) {
            }

        }
    }


    /**
     * Implemented by callers of register. Each method fires once for each height change that
     * passes the threshold.
     */
    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
