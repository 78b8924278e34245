/*
 * Adapts BaseLockController input events to an optional LockerEventListener, keeping the base
 * behavior and adding a notification for input start, clear and end; when input is shown, it hides
 * the view in slot 2.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import android.view.View;

import lockbase.BaseLockController;

public final class LockerCallbackAdapter extends BaseLockController {
    public final LockerEventListener listener;

    public LockerCallbackAdapter(LockerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInputStart() {
        LockerEventListener listener = this.listener;
        if (listener != null) {
            listener.onPinEntered();
        }
        return super.onInputStart();
    }

    @Override
    public void onInputCleared(boolean cleared) {
        // Here and in onInputEnd, the base handler runs first and the listener is told afterwards.
        super.onInputCleared(cleared);
        LockerEventListener listener = this.listener;
        if (listener != null) {
            listener.onPinChanged();
        }
    }

    @Override
    public void onInputEnd() {
        super.onInputEnd();
        LockerEventListener listener = this.listener;
        if (listener != null) {
            listener.onPinCompleted();
        }
    }

    @Override
    public void onInputShown() {
        super.onInputShown();
        View fingerprintIndicator = views.getView(2);
        if (fingerprintIndicator != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            fingerprintIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public interface LockerEventListener {
        void onPinEntered();
        void onPinChanged();
        void onPinCompleted();
    }
}
