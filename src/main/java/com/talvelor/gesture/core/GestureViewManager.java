package com.talvelor.gesture.core;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvelor.gesture.core.component.PatternViewComponent;
import com.talvelor.gesture.core.component.PinNumberViewComponent;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import listener.CompletionListener;
import listener.ViewListener;
import lockbase.BaseLockController;

/**
 * Joins one lock screen: its texts, its PIN pad or pattern view, the controller that animates them
 * and the host's CompletionListener. Views are set under keys: 1 the hint text, 2 the error text,
 * 4 the pattern view, 8 the PIN pad, 16 the PIN indicator. The controller listens under 1 (pattern)
 * and 2 (PIN).
 */
public final class GestureViewManager implements DefaultLifecycleObserver {
    public final ManagerState state;

    public GestureViewManager(ManagerState state) {
        this.state = state;
    }

    public static final class ManagerState {
        public GestureContains.GestureMode mode = GestureContains.GestureMode.NORMAL;
        /** Delay in milliseconds before a complete entry is handed on. */
        public int limit = 10;
        public CompletionListener completionListener;
        public final SparseArray<View> views = new SparseArray<>();
        public final SparseArray<ViewListener> viewListeners = new SparseArray<>();
        public PinNumberViewComponent pinComponent;
        public PatternViewComponent patternComponent;
    }

    public static final class Builder {
        public final ManagerState state = new ManagerState();
        public final ManagerState config = state;
        private BaseLockController controller;

        public Builder setView(int key, View view) {
            state.views.put(key, view);
            return this;
        }

        public Builder setController(BaseLockController controller) {
            this.controller = controller;
            state.viewListeners.put(1, controller);
            state.viewListeners.put(2, controller);
            return this;
        }

        public GestureViewManager build() {
            GestureViewManager manager = new GestureViewManager(state);
            if (controller != null) {
                controller.views = manager;
            }
            View pad = state.views.get(8);
            if (pad instanceof PinNumberViewComponent) {
                PinNumberViewComponent pin = (PinNumberViewComponent) pad;
                pin.mGestureViewManager = manager;
                pin.clearDelay = state.limit;
                pin.setIndicator(manager.getIndicator());
                pin.setCurrentMode(state.mode);
                state.pinComponent = pin;
            }
            View pattern = state.views.get(4);
            if (pattern instanceof PatternViewComponent) {
                PatternViewComponent view = (PatternViewComponent) pattern;
                view.mGestureViewManager = manager;
                view.setCurrentMode(state.mode);
                state.patternComponent = view;
            }
            return manager;
        }
    }

    public View getView(int key) {
        return state.views.get(key);
    }

    public PinNumberIndicatorView getIndicator() {
        View view = state.views.get(16);
        return view instanceof PinNumberIndicatorView ? (PinNumberIndicatorView) view : null;
    }

    public String getSavedPassword() {
        return state.completionListener != null ? state.completionListener.getSavedPassword() : null;
    }

    public boolean isHapticFeedbackEnabled() {
        return true;
    }

    /** A PIN digit was deleted while unlocking: the error text goes away with the digit. */
    public void onInputLengthChanged(int length) {
        View error = state.views.get(2);
        if (error != null) {
            error.setVisibility(View.INVISIBLE);
        }
    }

    /** The first of the two set-up entries is in: ask for it again. */
    public void onFirstInputEntered(int key) {
        View hint = state.views.get(1);
        if (hint instanceof GestureChangeTextView) {
            ((GestureChangeTextView) hint).showConfirmText();
        }
        ViewListener listener = state.viewListeners.get(key);
        if (listener != null) {
            listener.onInputShown();
        }
        if (state.completionListener != null) {
            state.completionListener.onSuccess(key);
        }
    }

    /** A set-up entry was confirmed, or an unlock entry matched the saved one. */
    public void onInputConfirmed(int key, String value, GestureContains.GestureMode mode) {
        if (state.completionListener != null) {
            state.completionListener.onInputComplete(key, value, mode);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (state.pinComponent != null) {
            state.pinComponent.onDestroy();
        }
        if (state.patternComponent != null) {
            state.patternComponent.onDestroy();
        }
    }
}
