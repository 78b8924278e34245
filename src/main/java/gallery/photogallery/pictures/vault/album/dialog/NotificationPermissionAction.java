/*
 * Kotlin Function0 action that drives the player inside a NotificationPermissionDialog, with the
 * mode choosing the behavior. Mode 0 starts playback only when the player view is visible and the
 * dialog's initialized flag is still set. Any other mode restarts playback from position zero.
 * Both return UnitValue.INSTANCE.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DialogNotificationPermissionBinding;
import base.UnitValue;

public final class NotificationPermissionAction implements Function0<Object> {
    public final int mode;

    public final NotificationPermissionDialog dialog;

    public NotificationPermissionAction(NotificationPermissionDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        NotificationPermissionDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                int i = NotificationPermissionDialog.INITIAL_INDEX;
                // The dialog's generic binding is cast to the notification permission binding to
                // reach its player view.
                View playerView = ((DialogNotificationPermissionBinding) dialog.binding).playerView;
                CommonHelper.decodeString("", "");
                if (playerView.getVisibility() == View.VISIBLE) {
                    if (dialog.initialized) {
                        // The flag is cleared before play(), so later mode 0 calls do nothing
                        // until something sets initialized again.
                        dialog.initialized = false;
                        dialog.getPlayer().play();
                    }
                }
                return UnitValue.INSTANCE;
            default:
                int i3 = NotificationPermissionDialog.INITIAL_INDEX;
                // Restart playback from the beginning
                dialog.getPlayer().setProgress(0L);
                dialog.getPlayer().seekTo(0L);
                dialog.getPlayer().play();
                return UnitValue.INSTANCE;
        }
    }
}
