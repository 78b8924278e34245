/*
 * Reacts to a dialog being dismissed, with the behaviour chosen by the kind code given at
 * construction. The target is cast to a different owner type for each kind, so the code and the
 * target's class must match or onDismiss throws ClassCastException. Kind 0 handles a conflict
 * sheet, kind 1 an edit-mode model, kind 2 touches only static flags, and any other value a rate
 * model. The effects reach beyond the dialog: static flags are reset and messages are posted on
 * the live event bus.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;
import android.os.Environment;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.analytics.AnalyticsLogger;
import host.ActivityHost;
import app.ads.policy.AppPolicyHelper;
import settings.SettingsHolder;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import com.ga.editor.basecommon.baseUtil.SystemUIKt;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.useModel.RateModel;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;

public final class DismissListener implements DialogInterface.OnDismissListener {
    // Selects which kind of owner this listener was created for.
    public final int kind;
    /**
     * Owner of the dismissed dialog; kind 2 never reads it, so any observer will do there.
     */
    public final DefaultLifecycleObserver target;

    public DismissListener(DefaultLifecycleObserver defaultLifecycleObserver, int i) {
        this.kind = i;
        this.target = defaultLifecycleObserver;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DefaultLifecycleObserver defaultLifecycleObserver = this.target;
        switch (kind) {
            case 0:
                ConflictSheetDialog conflictSheetDialog = (ConflictSheetDialog) defaultLifecycleObserver;
                // The dismissal is logged and broadcast only while the conflict sheet's flag is
                // false, and this includes an IndexedLabel(1, 1) posted on the channel named after
                // that class; when the flag is set, nothing happens.
                if (!conflictSheetDialog.flag) {
                    AnalyticsLogger.logEvent("file_duplication", CommonHelper.decodeString("", ""));
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    LiveEventBus bus = LiveEventBus.get();
                    bus.with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1));
                    return;
                }
                return;
            case 1:
                BaseEditModeModel baseEditModeModel = (BaseEditModeModel) defaultLifecycleObserver;
                // The restore-in-progress flag is cleared first, so it is reset even when the
                // model has no activity.
                PrivateDataUtil.isRestoreInProgress = false;
                androidx.activity.ComponentActivity activityHost = baseEditModeModel.activity;
                if (activityHost != null) {
                    // Any Throwable from hiding the system bars is swallowed, so a failure there
                    // never escapes the dismiss callback.
                    try {
                        SystemUIKt.hideActivitySystemBars(activityHost);
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                SettingsHolder.isDialogShowing = false;
                PrivateDataUtil.isRateShowing = false;
                // The rate-shown marker is consumed once: the event is posted and the marker
                // cleared, so a later dismissal does not post it again.
                if (RateModel.rateShown) {
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    RateModel.rateShown = false;
                }
                // On Android 11 and later all-files access decides the branch, and on earlier
                // versions the plain storage permission does; without that access the splash-close
                // event is posted, and with it the settings guide is shown instead.
                if (VersionUtils.isAndroid11OrLater()) {
                    if (!Environment.isExternalStorageManager()) {
                        LiveEventBus.get().with("ad_splash_close").post("ad_splash_close");
                        return;
                    } else {
                        AppPolicyHelper.showSettingGuide();
                        return;
                    }
                } else if (!PermissionHelper.hasStoragePermission()) {
                    LiveEventBus.get().with("ad_splash_close").post("ad_splash_close");
                    return;
                } else {
                    AppPolicyHelper.showSettingGuide();
                    return;
                }
            default:
                RateModel rateModel = (RateModel) defaultLifecycleObserver;
                // The need-show-static flag is cleared only when the referenced activity is a
                // MainActivity; a null reference fails the instanceof test as well.
                if (rateModel.activityRef.get() != null && (rateModel.activityRef.get() instanceof MainActivity)) {
                    ((MainActivity) rateModel.activityRef.get()).setNeedShowStatic(false);
                    return;
                }
                return;
        }
    }
}
