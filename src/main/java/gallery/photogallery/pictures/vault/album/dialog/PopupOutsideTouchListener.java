/*
 * Touch listener for the collage success popup that reacts only to touches outside its window.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable;

public final class PopupOutsideTouchListener implements View.OnTouchListener {
    public final CollageSuccessPopup owner;

    public final PopupWindow popup;

    public PopupOutsideTouchListener(CollageSuccessPopup owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // An outside touch posts an ArrangeTaskRunnable, built with the popup and mode 9, to
            // the owner's handler instead of running it inline.
            owner.handler.post(new ArrangeTaskRunnable(popup, 9));
        }
        // Returning false leaves the event unconsumed, so normal touch handling goes on.
        return false;
    }
}
