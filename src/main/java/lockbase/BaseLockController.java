package lockbase;

import android.view.View;

import com.talvelor.gesture.core.GestureViewManager;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import listener.CompletionListener;
import listener.ViewListener;

/**
 * Animates a lock screen's texts as the entry goes: a wrong entry shows the error text, then the
 * entry clears. Subclasses add to the on* steps.
 */
public class BaseLockController implements ViewListener {
    /** Delay before a wrong entry is cleared, so that it can be seen. */
    public static final long CLEAR_DELAY = 600L;

    /** Set by GestureViewManager.Builder.build(). */
    public GestureViewManager views;

    public boolean onInputStart() {
        View error = views != null ? views.getView(2) : null;
        if (error != null) {
            error.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    public void onInputCleared(boolean hasEntry) {
    }

    public void onInputEnd() {
    }

    public void onInputShown() {
    }

    public void onInputReset() {
        if (views != null && views.state.completionListener != null) {
            CompletionListener listener = views.state.completionListener;
            listener.onStateChanged(0);
        }
    }

    /** Stops or lets the PIN pad take keys. */
    public void setInputEnabled(boolean enabled) {
        if (views != null && views.state.pinComponent != null) {
            views.state.pinComponent.setEnabled(enabled);
        }
    }

    @Override
    public final boolean onInputStarted() {
        return onInputStart();
    }

    @Override
    public final void onInputMismatch() {
        if (views == null) {
            return;
        }
        View error = views.getView(2);
        if (error instanceof GestureChangeTextView) {
            ((GestureChangeTextView) error).showConfirmErrorText();
        }
        setInputEnabled(false);
        onInputEnd();
        View entry = views.state.pinComponent != null ? views.state.pinComponent : views.state.patternComponent;
        if (entry != null) {
            entry.postDelayed(this::reset, CLEAR_DELAY);
        }
    }

    @Override
    public final void onInputTooShort(boolean hasEntry) {
        onInputCleared(hasEntry);
    }

    @Override
    public final void reset() {
        if (views != null) {
            if (views.state.pinComponent != null) {
                views.state.pinComponent.reset(false);
            }
            if (views.state.patternComponent != null) {
                views.state.patternComponent.resetPattern();
            }
        }
        setInputEnabled(true);
        onInputReset();
    }
}
