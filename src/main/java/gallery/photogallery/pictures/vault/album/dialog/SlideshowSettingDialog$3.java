/*
 * Keyboard listener for SlideshowSettingDialog. It ignores keyboard-shown events. On a hide, it
 * logs a slideshow event at most once per 500 ms, and only when the dialog's activity still
 * reports an open keyboard.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import analytics.EventTracker;
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener;
import com.ga.editor.basecommon.baseUtil.SystemUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

class SlideshowSettingDialog$3 implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    public final SlideshowSettingDialog dialog;

    public SlideshowSettingDialog$3(SlideshowSettingDialog slideshowSettingDialog) {
        this.dialog = slideshowSettingDialog;
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
        // lastShownTime is a static field of SlideshowSettingDialog; with it at 1000, a hide at
        // 1300 is ignored, while one at 1500 is checked and resets it to 1500.
        if (System.currentTimeMillis() - SlideshowSettingDialog.lastShownTime >= 500L) {
            SlideshowSettingDialog.lastShownTime = System.currentTimeMillis();
            if (SystemUtil.isKeyboardOpen(this.dialog.activity)) {
                EventTracker.logSlideshow(CommonHelper.decodeString("", ""));
            }
        }
    }
}
