/*
 * On a click, does nothing unless the dialog has a callback. Otherwise it logs one analytics event
 * picked by the dialog's mode and then runs callback.onAction().
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import analytics.EventTracker;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class MoveActionClickListener implements View.OnClickListener {
    public final MoveToListDialog dialog;

    public MoveActionClickListener(MoveToListDialog moveToListDialog) {
        this.dialog = moveToListDialog;
    }

    @Override
    public final void onClick(View view) {
        MoveToListDialog moveToListDialog = this.dialog;
        if (moveToListDialog.callback != null) {
            // isLocker is checked first, so a locker move logs locker_move even when isMove is
            // also true; otherwise isMove picks move over copy.
            if (moveToListDialog.isLocker) {
                EventTracker.logEvent("locker_move", CommonHelper.decodeString("", ""));
            } else if (!moveToListDialog.isMove) {
                EventTracker.logEvent("copy", CommonHelper.decodeString("", ""));
            } else {
                EventTracker.logEvent("move", CommonHelper.decodeString("", ""));
            }
            moveToListDialog.callback.onAction();
        }
    }
}
