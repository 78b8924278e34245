/*
 * Dismiss listener that serves two dialogs, chosen by its mode. Mode 0 forwards the dismiss event
 * to another OnDismissListener held as the target, and skips the call when that target is null.
 * Any other mode treats the target as a SlideshowSettingDialog and the extra as its action
 * listener.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class DismissChainListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public final Object target, extra;

    public DismissChainListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                // The target is cast without a type check, so in mode 0 it must be an
                // OnDismissListener or null.
                DialogInterface.OnDismissListener listener = (DialogInterface.OnDismissListener) target;
                if (listener != null) {
                    int i = PermissionRequireDialogPlanC.DEFAULT_CODE;
                    listener.onDismiss(di);
                }
                return;
            default:
                // Dismissed without being used: cancel the pending action
                if (!((SlideshowSettingDialog) target).wasShown) {
                    ((SlideshowSettingDialog.SlideshowActionListener) extra).cancel();
                    // The slideshow analytics event is logged only on this cancel path, when
                    // wasShown is false.
                    AnalyticsLogger.logSlideshow(CommonHelper.decodeString("",""));
                }
                return;
        }
    }
}
