package complete;

import com.talvelor.gesture.core.component.PinNumberViewComponent;

/** After the first set-up PIN: clears the pad for the confirming entry. */
public final class PinCompleteRunnable implements Runnable {
    public final PinNumberViewComponent view;
    /** The caller's tag. */
    public final int kind;

    public PinCompleteRunnable(PinNumberViewComponent view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.reset(false);
        if (view.mGestureViewManager != null) {
            view.mGestureViewManager.onFirstInputEntered(2);
        }
    }
}
