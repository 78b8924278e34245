/*
 * Runs cleanup when a popup window closes, and the mode decides what the target is. Mode 0 treats
 * the target as a CropFragment: it stores the crop social new-tag flag as false and cancels the
 * fragment's animator. Any other mode treats the target as a CollageSuccessPopup and runs its
 * locker task.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments;

import android.animation.ValueAnimator;
import android.widget.PopupWindow;

import app.base.AppConfig;

import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner;

import gallery.photogallery.pictures.vault.album.dialog.CollageSuccessPopup;

import prefs.PreferenceStore;

public final class EditDismissHandler implements PopupWindow.OnDismissListener {

    public final int mode;
    public final Object target;
    public EditDismissHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                // the flag is read but not used
                boolean enabled = AppConfig.debug;
                // Writing false under this key records that the new tag no longer needs to be
                // shown once this popup has been dismissed.
                PreferenceStore.put(Boolean.FALSE, "crop_social_new_tag_need_show");
                // The cast assumes mode 0 was paired with a CropFragment target; any other target
                // type throws ClassCastException.
                ValueAnimator valueAnimator = ((CropFragment) obj).getAnimator();
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    return;
                }
                return;
            default:
                // A null locker means there is no follow-up task, and dismissal ends quietly.
                LockerTaskRunner lockerTaskRunner = ((CollageSuccessPopup) obj).locker;
                if (lockerTaskRunner != null) {
                    lockerTaskRunner.invoke();
                    return;
                }
                return;
        }
    }
}
