/*
 * Dismiss listener for the speed dialog that reports unapplied speed changes and then resets the
 * owner's speed state.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay;

import android.content.DialogInterface;
import analytics.EventTracker;

import gallery.photogallery.pictures.vault.album.dialog.VideoSpeedBottomSheetDialog;

public final class VideoSpeedDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayDrawerController owner;
    public final VideoSpeedBottomSheetDialog dialog;

    public VideoSpeedDismissListener(VideoPlayDrawerController owner, VideoSpeedBottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoPlayDrawerController owner = this.owner;
        // One-shot skip: clearing the flag before returning means the next dismissal goes through
        // the full path. A skipped dismissal neither logs nor resets the speed state.
        if (owner.skipNextDrawerClose) {
            owner.skipNextDrawerClose = false;
            return;
        }
        VideoSpeedBottomSheetDialog dialog = this.dialog;
        // Logs only when the speed changed but was not applied. Example: hasChanged true and
        // speedApplied false logs currentSpeed; with speedApplied true, nothing is logged.
        if (!dialog.speedApplied && dialog.hasChanged) {
            EventTracker.AnalyticsLogger.logVplaySpeedSet(dialog.currentSpeed);
        }
        // Runs on every non-skipped dismissal, whether or not anything was logged.
        owner.resetSpeedState();
    }
}
