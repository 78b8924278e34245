package reset;

import com.talvelor.gesture.core.component.PatternViewComponent;

/** A pattern that matched the saved one: hands it on. */
public final class PatternResetAction implements Runnable {
    public final PatternViewComponent view;
    /** The caller's tag. */
    public final int kind;

    public PatternResetAction(PatternViewComponent view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.mGestureViewManager != null) {
            view.mGestureViewManager.onInputConfirmed(1, view.mSavedPattern, view.mCurrentMode);
        }
    }
}
