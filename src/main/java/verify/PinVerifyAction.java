package verify;

import com.talvelor.gesture.core.component.PinNumberViewComponent;

/** A PIN that matched: clears the pad and hands the PIN on. */
public final class PinVerifyAction implements Runnable {
    /** The caller's tag. */
    public final int kind;
    public final PinNumberViewComponent view;
    public final String pin;

    public PinVerifyAction(int kind, PinNumberViewComponent view, String pin) {
        this.kind = kind;
        this.view = view;
        this.pin = pin;
    }

    @Override
    public void run() {
        view.reset(false);
        if (view.mGestureViewManager != null) {
            view.mGestureViewManager.onInputConfirmed(2, pin, view.mCurrentMode);
        }
    }
}
