/*
 * Shows the SD-card permission bottom sheet, one at a time, and keeps its state per instance.
 * sheetDialog keeps the latest sheet, so isSheetShowing and isRequesting can report whether it is
 * still up. lastShownTime throttles repeated opens. The sheet's callback is an
 * ImpressionRevenueListener built with this helper, the activity and the listener.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.app.Activity;

import com.ga.component.basecommon.databinding.SdcardManageBinding;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.dialog.SdcardPermissionSheetDialog;
import com.ga.editor.basecommon.mvpvm.BaseActivity;

import app.analytics.AnalyticsLogger;
import app.base.ToggleListener;
import app.tracking.ImpressionRevenueListener;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.ActionClickListener;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.dialog.PermissionDismissListener;

public final class SdcardPermissionHelper {
    public SdcardPermissionSheetDialog sheetDialog;
    public long lastShownTime = 0L;

    /** Asks for SD-card access (the sheet of showSdcardSheet) and tells listener the answer. */
    public final void request(Activity activity, ToggleListener listener) {
        showSdcardSheet(activity, listener);
    }

    /**
     * Guards are checked in this order: Android 10 or earlier only, no sheet already showing, a
     * live activity, no consent dialog showing, and at least 500 ms since the last show. Example:
     * a sheet shown at 10000 ms blocks a call at 10300 but allows one at 10600.
     */
    public final void showSdcardSheet(Activity activity, ToggleListener listener) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(false);
        }
        // The loading indicator is hidden before any guard, so it is dismissed even when no sheet
        // appears.
        if (!VersionUtils.isAtMostAndroid10()) return;

        if (isSheetShowing()) {
            return;
        }
        if (!CompatUtil.isActivityAlive(activity)) {
            return;
        }
        if (ConsentManager.consentDialogShown) {
            return;
        }
        // Avoid reopening the sheet within 500 ms
        if (System.currentTimeMillis() - lastShownTime < 500L) {
            return;
        }

        // Replaces the previous reference, so only the newest sheet is tracked.
        sheetDialog = new SdcardPermissionSheetDialog(activity);

        ((SdcardManageBinding) sheetDialog.binding).titleView.setOnClickListener(new ActionClickListener(
                sheetDialog, 29));

        ((SdcardManageBinding) sheetDialog.binding).icon.setOnClickListener(new DispatchingClickListener(
                sheetDialog, 16));
        sheetDialog.setOnDismissListener(new PermissionDismissListener(1));
        sheetDialog.callback = new ImpressionRevenueListener(this, 9, activity, listener);

        AnalyticsLogger.logEvent("", CommonHelper.decodeString("",""));
        sheetDialog.show();
        // The throttle counts from when show was called, not from when the sheet is dismissed.
        lastShownTime = System.currentTimeMillis();
    }

    /** The SD-card access sheet is still up, waiting for the user. */
    public final boolean isRequesting() {
        return isSheetShowing();
    }

    public final boolean isSheetShowing() {
        // false before the first sheet is created.
        return sheetDialog != null && sheetDialog.isShowing();
    }
}
