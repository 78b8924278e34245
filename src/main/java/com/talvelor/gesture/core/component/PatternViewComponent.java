/*
 * Implements a pattern-lock view that either checks a drawn pattern against a saved hash (UNLOCK
 * mode) or takes it twice and confirms the match (other modes except NORMAL). onPatternDetected is
 * the single entry point: it rejects short patterns, then branches on mCurrentMode, and reports
 * results to the manager's view listener under key 1 and to its completion listener.
 * setCurrentMode reads from mGestureViewManager in UNLOCK mode, so the manager must be assigned
 * first. Detaching from the window unregisters the view and, through onDestroy, drops the manager
 * so later callbacks do nothing.
 */
package com.talvelor.gesture.core.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import callback.GestureCallback;
import com.talvelor.gesture.core.GestureContains;
import com.talvelor.gesture.core.GestureViewManager;
import com.talvelor.gesture.view.patternlock.PatternHasher;
import com.talvelor.gesture.view.patternlock.PatternListener;
import com.talvelor.gesture.view.patternlock.PatternLockView;
import listener.CompletionListener;
import listener.ViewListener;
import reset.PatternResetAction;

import java.util.ArrayList;

public class PatternViewComponent extends PatternLockView implements PatternListener,
        GestureCallback {
    /**
     * Holds the first pattern drawn in a non-UNLOCK mode; while empty, the next pattern counts as
     * the first entry, and once filled, the next one is treated as the confirmation.
     */
    public final ArrayList mPattern = new ArrayList();
    public GestureViewManager mGestureViewManager;
    /**
     * Hash compared against in UNLOCK mode, filled by setCurrentMode; stays null until then.
     */
    public String mSavedPattern = null;
    public GestureContains.GestureMode mCurrentMode;

    public PatternViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentMode(GestureContains.GestureMode mode) {
        this.mCurrentMode = mode;
        if (GestureContains.GestureMode.UNLOCK == mode) {
            this.mSavedPattern = this.mGestureViewManager.getSavedPassword();
        }
    }

    @Override
    public final void onPatternDetected(ArrayList pw) {
        // NORMAL mode ignores every pattern without changing the view mode or notifying anyone.
        if (GestureContains.GestureMode.NORMAL == mCurrentMode) {
            return;
        }

        // A three-dot pattern, for example, is rejected here before any hashing or comparison.
        if (pw.size() < 4) {
            // view mode 2 shows the pattern as wrong, 0 as correct
            setViewMode(2);

            // True when a first entry is being held or a saved pattern is loaded, so a short
            // pattern on a first attempt with nothing saved only reaches the view listener and
            // never counts as an error.
            boolean bClearBtnEnbaled = !mPattern.isEmpty() || mSavedPattern != null;
            if (this.mGestureViewManager != null) {
                GestureViewManager.ManagerState mgstate = this.mGestureViewManager.state;
                // listener key 1 is the pattern view
                ViewListener viewListener = mgstate.viewListeners.get(1);

                if (null != viewListener) {
                    viewListener.onInputTooShort(bClearBtnEnbaled);
                }
                // A short pattern counts as an unlock failure only in UNLOCK mode and only when
                // the flag above is true.
                if (mgstate.mode == GestureContains.GestureMode.UNLOCK && bClearBtnEnbaled) {
                    CompletionListener completion = mgstate.completionListener;
                    if (null != completion) {
                        completion.onInputError();
                    }
                }
            }
        } else {
            setViewMode(0);
            if (GestureContains.GestureMode.UNLOCK == mCurrentMode) {
                // The saved value must be in the same form hashPattern produces, because the
                // comparison is between hashes, not dot lists.
                String sha1 =  PatternHasher.hashPattern(this, pw);
                if (TextUtils.equals(sha1, this.mSavedPattern)) {
                    // On a match the drawing and any held entry are cleared, and the follow-up
                    // action (code 4) is posted to run later on the view's queue instead of
                    // inline.
                    this.resetPattern();
                    this.mPattern.clear();
                    post(new PatternResetAction(this,4));
                } else {

                    // Overrides the setViewMode(0) above so the rejected pattern is shown as
                    // wrong.
                    this.setViewMode(2);
                    if (null != this.mGestureViewManager) {
                        GestureViewManager.ManagerState mgstate = this.mGestureViewManager.state;
                        ViewListener viewListener = mgstate.viewListeners.get(1);
                        if (null != viewListener) {
                            viewListener.onInputMismatch();
                        }
                        CompletionListener completion = mgstate.completionListener;
                        if (null != completion) {
                            completion.onInputError();
                        }

                    }
                }
            } else {
                if (this.mPattern.isEmpty()) {
                    this.mPattern.addAll(pw);
                    // The first entry is copied before the drawing is cleared 10 ms later, and the
                    // manager is told with key 1 that a confirmation is now expected.
                    this.postDelayed(this::resetPattern, 10L);
                    if (null != this.mGestureViewManager) {
                        this.mGestureViewManager.onFirstInputEntered(1);
                    }
                } else {
                    // Both entries are compared in serialized form, and only a match is hashed and
                    // passed on. mPattern is not cleared on a mismatch, so every retry is compared
                    // against the same first entry.
                    String sha1 = PatternHasher.serializePattern(this,pw);
                    String prevSha1 = PatternHasher.serializePattern(this,mPattern);
                    if (TextUtils.equals(sha1, prevSha1)) {
                        sha1 = PatternHasher.hashPattern(this, pw);
                        if (null != this.mGestureViewManager) {
                            this.mGestureViewManager.onInputConfirmed(1, sha1, this.mCurrentMode);
                        }
                    } else {
                        setViewMode(2);
                        if (null != this.mGestureViewManager) {
                            GestureViewManager.ManagerState mgstate = this.mGestureViewManager.state;
                            ViewListener viewListener = mgstate.viewListeners.get(1);
                            if (null != viewListener) {
                                viewListener.onInputMismatch();
                            }
                            CompletionListener complete = mgstate.completionListener;
                            if (null != complete) {
                                complete.onInputError();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean isGestureEnabled() {
        // Falls back to DEFAULT_FALSE when no manager is attached.
        return (null != this.mGestureViewManager ? this.mGestureViewManager.isHapticFeedbackEnabled() : DEFAULT_FALSE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedViews.add(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering comes before onDestroy, which also clears the held pattern and the manager
        // reference.
        attachedViews.remove(this);
        this.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onStarted() {
        if (null != this.mGestureViewManager) {
            // Forwards the start of a drag to the pattern view's listener (key 1), if one is
            // registered.
            ViewListener viewListener = this.mGestureViewManager.state.viewListeners.get(1);
            if (null != viewListener) {
                viewListener.onInputStarted();
            }
        }
    }

    @Override
    public final void onDestroy() {
        this.mPattern.clear();
        this.mGestureViewManager = null;
    }
}
