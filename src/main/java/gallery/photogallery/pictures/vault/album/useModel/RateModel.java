/*
 * Decides which prompt the home screen queues on a showRateIfNeeded call: a satisfaction dialog, a
 * dialog of type 1 to 8, or AppPolicyHelper's setting guide. loadRateConfig fills the static
 * AppState flags and counters. shouldShowSatisfaction gates the satisfaction path on permission, a
 * remote switch, day-long cooldowns and launch counters. showNextDialog tries the feature flags in
 * a fixed priority order. Each chosen dialog is queued on the HomeDialogHelper of mainActivity,
 * and onCreate keeps a weak reference to the owning activity for the consent check in
 * hasPermission.
 */
package gallery.photogallery.pictures.vault.album.useModel;

import app.ads.policy.AppPolicyHelper;
import app.click.ScrollOffsetTask;
import app.config.AdConfig;
import app.dispatch11.DispatchRunnable;
import app.editor.support.PrivateDataUtil;
import app.logging.Logger2;
import prefs.PreferenceStore;
import state.AppState;
import app.ui.callbacks.MultiCallback;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.impl.mediation.ads.c_2;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow;
import gallery.photogallery.pictures.vault.album.helper.DialogTaskQueue;
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper;
import gallery.photogallery.pictures.vault.album.utils.ConsentManager;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RateModel implements DefaultLifecycleObserver {

    /**
     * Set true by showNextDialog once its promotion and consent checks pass; it is static, so all
     * instances share it, and nothing here resets it.
     */
    public static boolean rateShown;
    public SatisFiedBottomPopupWindow satisfactionPopup;
    /**
     * Must be assigned before showDialogOfType, showNextDialog or showRateDialog reach
     * getHomeDialogHelper, or they throw NullPointerException.
     */
    public MainActivity mainActivity;
    public int counter = 0;

    /**
     * Null until onCreate runs, so an earlier hasPermission call throws inside its try and reports
     * false; being weak, it does not keep a finished activity alive.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Stored values 1 to 4 each map to a decoded string and any other value yields an empty
     * string; the preference is read again for each comparison.
     */
    public static String getRateStyle() {
        if (PreferenceStore.getIntValue(CommonHelper.decodeString("","")) == 1) {
            return CommonHelper.decodeString("","");
        } else if (PreferenceStore.getIntValue(CommonHelper.decodeString("","")) == 2) {
            return CommonHelper.decodeString("","");
        } else if (PreferenceStore.getIntValue(CommonHelper.decodeString("","")) == 3) {
            return CommonHelper.decodeString("","");
        } else if (PreferenceStore.getIntValue(CommonHelper.decodeString("","")) == 4) {
            return  CommonHelper.decodeString("","");
        } else {
            return "";
        }
    }

    public static void loadRateConfig() {
        // The six flags are reloaded only when all are false in memory, so once any one is true in
        // this process none of them is refreshed from preferences.
        if (!AppState.useDeepClean && !AppState.restoreFile && !AppState.completeToPrivate && !AppState.useArrange && !AppState.useStoryFlag && !AppState.useCompressPic) {
            AppState.useDeepClean = PreferenceStore.getBoolean("isUseDeepCleanStr", false);
            AppState.restoreFile = PreferenceStore.getBoolean("isRestoreFileStr", false);
            AppState.completeToPrivate = PreferenceStore.getBoolean("isCompleteToPrivateStr",false);
            AppState.useArrange = PreferenceStore.getBoolean("isUseArrangeStr", false);
            AppState.useStoryFlag = MultiCallback.getBooleanFlag("","",false);
            AppState.useCompressPic = PreferenceStore.getBoolean("isUseCompressPicOrVDStr", false);}
        // Counters and launch count are reread on every call, whatever the flags above hold.
        AppState.promptCountA = CallbackDispatcher.getIntSetting(0,"","");
        AppState.promptCountC = CallbackDispatcher.getIntSetting(0,"","");
        AppState.promptCountB = CallbackDispatcher.getIntSetting(0,"","");
        AppState.launchCount =  CallbackDispatcher.getIntSetting(0,"","");

    }

    /**
     * Checks gates in order and returns false at the first that fails:
     * PermissionHelper.isPermissionGranted, a stored long below 2, the click-time checks, the
     * remote switch, c_2.l being false, a day since the stored day time, then the launch rule.
     * Passing them can also advance and save a prompt counter, so a second call may answer
     * differently.
     */
    public static boolean shouldShowSatisfaction() {
        HashMap<String, String> pathToNameMap = PrivateDataUtil.pathToNameMap;
        if (!PermissionHelper.isPermissionGranted()) {
            return false;
        }
        if (PreferenceStore.getLongValue(0L, CommonHelper.decodeString("","")) >= 2) {
            return false;
        }

        long satisfactionClickTime = PreferenceStore.getLong(CommonHelper.decodeString("",""));
        // These checks apply only when a click time is stored: more than a full day must have
        // passed since another stored time, and the int setting must be neither 0 nor 1.
        if (satisfactionClickTime > 0) {
            if (PreferenceStore.getLongValue(0L, CommonHelper.decodeString("","")) >= 2) {
                return false;
            }

            long currentTime = System.currentTimeMillis();
            long twentyFourHoursInMillis = 24 * 60 * 60 * 1000;
            // The current time is passed as the first argument, so if the call returns it the gap
            // is about zero and the method returns false; a day is 86,400,000 ms, well inside int
            // range.
            if ((currentTime - PreferenceStore.getLongValue(System.currentTimeMillis(), CommonHelper.decodeString("","")))  > twentyFourHoursInMillis) {

            } else {
                return false;
            }
            if (CallbackDispatcher.getIntSetting(-1,"","") == 1) {
                return false;
            }
            if (CallbackDispatcher.getIntSetting(-1,"","") == 0) {
                return false;
            }
        }

        if (AdConfig.isSwitchEnabled("satisfaction_dialog_show_enable")) {
        }  else {
            return  false;
        }
        if (c_2.l("","")) {
            return false;
        }
        long dayTime = PreferenceStore.getLongValue(0L, CommonHelper.decodeString("",""));
        // A day time of 0 skips this cooldown; one stored 23 hours ago still returns false.
        if (dayTime > 0) {
            if (!(System.currentTimeMillis() - dayTime >= 24 * 60 * 60 * 1000)) {
                return false;
            }
        }

        // With no prompt counter armed, only go on after five launches and while the flag is unset.
        if (AppState.promptCountA != 1 && AppState.promptCountB != 1 && AppState.promptCountC != 1) {
            if (AppState.launchCount >= 5 && !MultiCallback.getBooleanFlag("","",false)) {
            } else {
                return false;
            }
        }

        // A counter at 1 moves to 2 and is saved, so it matches only once; it stays at 1 when
        // another counter is also 1, or when launchCount is 5 or more and the flag reads false.
        // Example: A=1, B=0, C=0, launchCount=3 saves A=2 and the method returns true.
        if (AppState.promptCountA == 1) {
            if (AppState.promptCountB == 1 || AppState.promptCountC == 1) {
            } else {
                if (AppState.launchCount >= 5) {
                    if (MultiCallback.getBooleanFlag("","", false)) {
                        AppState.promptCountA++;
                        PreferenceStore.putValue(AppState.promptCountA, CommonHelper.decodeString("",""));
                    }
                } else {
                    AppState.promptCountA++;
                    PreferenceStore.putValue(AppState.promptCountA, CommonHelper.decodeString("",""));
                }
            }
        }

        // Same rule for B, and below for C; with A=1 and B=1 on entry each block sees the other at
        // 1, so neither counter moves.
        if (AppState.promptCountB == 1) {
            if (AppState.promptCountA == 1 || AppState.promptCountC == 1) {
            } else {
                if (AppState.launchCount >= 5) {
                    if (MultiCallback.getBooleanFlag("","", false)) {
                        AppState.promptCountB++;
                        PreferenceStore.putValue(AppState.promptCountB, CommonHelper.decodeString("",""));
                    }
                } else {
                    AppState.promptCountB++;
                    PreferenceStore.putValue(AppState.promptCountB, CommonHelper.decodeString("",""));
                }
            }
        }

        if (AppState.promptCountC == 1) {
            if (AppState.promptCountA == 1 || AppState.promptCountB == 1) {
            } else {
                if (AppState.launchCount >= 5) {
                    if (MultiCallback.getBooleanFlag("","", false)) {
                        AppState.promptCountC++;
                        PreferenceStore.putValue(AppState.promptCountC, CommonHelper.decodeString("",""));
                    }
                } else {
                    AppState.promptCountC++;
                    PreferenceStore.putValue(AppState.promptCountC, CommonHelper.decodeString("",""));
                }
            }
        }


        // Example: all counters 0, launchCount 5 and the flag reading false write true under a
        // decoded key, then the method returns true.
        if (AppState.promptCountA != 1 && AppState.promptCountB != 1 && AppState.promptCountC != 1 && AppState.launchCount >= 5) {
            if (MultiCallback.getBooleanFlag("","", false)) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
            }
        }

        getRateStyle();

        return true;
    }

    /**
     * False when the activity is gone or anything throws, including a null activityRef; otherwise
     * the result of ConsentManager.hasConsent.
     */
    public final boolean hasPermission() {
        try {
            if (!CompatUtil.isActivityAlive(activityRef.get())) {
                return false;
            }
            return ConsentManager.hasConsent(activityRef.get());
        } catch (Exception e) {
            // Any failure counts as not granted.
        }
        return false;
    }

    /**
     * loadRateConfig must run first since the following checks read the AppState values it fills.
     * Satisfaction wins; otherwise a stored time at least a day old resets AppState and tries the
     * feature dialogs, a newer one shows the setting guide, and no stored time goes to
     * showNextDialog.
     */
    public final void showRateIfNeeded() {
        loadRateConfig();

        if (shouldShowSatisfaction()) {
            showRateDialog();
            return;
        }
        if (c_2.l("","")) {
            AppPolicyHelper.showSettingGuide();
            return;
        }

        if (PreferenceStore.getLong(CommonHelper.decodeString("","")) > 0) {
            long oneDayInMillis = 24 * 60 * 60 * 1000L;
            if (System.currentTimeMillis() - PreferenceStore.getLong(CommonHelper.decodeString("","")) >= oneDayInMillis) {
                AppState.reset();
                showNextDialog();
                return;
            } else {
                AppPolicyHelper.showSettingGuide();
                return;
            }
        } else {
            if (c_2.l("","")) {
                PreferenceStore.putValue(false, CommonHelper.decodeString("",""));
            } else {
                showNextDialog();
                return;
            }

            showDialogOfType(8);
        }
    }

    /**
     * Queues a ScrollOffsetTask carrying the type under rateDialogKey, then asks the helper to
     * show its next dialog.
     */
    public final void showDialogOfType(int type) {
        ScrollOffsetTask task = new ScrollOffsetTask(type, 3, this);
        HomeDialogHelper helper = mainActivity.getHomeDialogHelper();
        Logger2.debugTag(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""));
        helper.addPendingDialog(HomeDialogHelper.rateDialogKey, true, task);
        helper.showNextDialog();
    }

    public final void showNextDialog() {
        HashMap<String, String> pathToNameMap = PrivateDataUtil.pathToNameMap;
        // Entered when consent exists or the rate dialog switch is off; inside, the promotion
        // check and consent must both hold, so a switch that is off without consent ends at the
        // setting guide. The permission failure further down is the one exit that shows nothing.
        if (hasPermission() || !AdConfig.isRateDialogEnabled()) {
            if (PrivateDataUtil.shouldShowPromotion()) {
            } else {
                AppPolicyHelper.showSettingGuide();
                return;
            }
            if (hasPermission()) {
            } else {
                AppPolicyHelper.showSettingGuide();
                return;
            }
            rateShown = true;
        }

        HomeDialogHelper helper = mainActivity.getHomeDialogHelper();
        // showRateDialog queues under exitDialogKey, so a satisfaction dialog still pending sends
        // this method to the setting guide.
        boolean hasPendingRate = DialogTaskQueue.hasTask(HomeDialogHelper.exitDialogKey);
        Logger2.debugTag(CommonHelper.decodeString("",""), CommonHelper.decodeString("","") + hasPendingRate);
        if (hasPendingRate) {
            AppPolicyHelper.showSettingGuide();
            return;
        }
        // A stored time under 86,400,000 ms old also ends at the setting guide.
        if (PreferenceStore.getLong(CommonHelper.decodeString("","")) > 0) {
            long oneDayInMillis = 24 * 60 * 60 * 1000L;
            if (System.currentTimeMillis() - PreferenceStore.getLong(CommonHelper.decodeString("","")) >= oneDayInMillis) {

            } else {
                AppPolicyHelper.showSettingGuide();
                return;
            }
        }

        if (!PermissionHelper.isPermissionGranted()) {
            return;
        }

        if (AppState.getPendingCount() < 1) {
            AppPolicyHelper.showSettingGuide();
            return;
        }
        // Feature checks in priority order: deep clean or restore (1), private (2), arrange (3),
        // compress (4), story (5), a stored int of at least 4 (6), cleanup needed (7). The first
        // whose condition holds while c_2.l is false, or for type 6 while the MultiCallback flag
        // reads false, writes true under a decoded key, logs, queues its type and returns.
        if (!AppState.useDeepClean && !AppState.restoreFile) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(1);
                return;
            }
        }

        if (!AppState.completeToPrivate) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(2);
                return;
            }
        }

        if (!AppState.useArrange) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(3);
                return;
            }
        }

        if (!AppState.useCompressPic) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(4);
                return;
            }
        }

        if (!AppState.useStoryFlag) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(5);
                return;
            }
        }

        if (PreferenceStore.getIntValue(CommonHelper.decodeString("","")) >= 4) {
            if (MultiCallback.getBooleanFlag("","", false))
            {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(6);
                return;
            }
        }

        if (!AppState.isCleanupNeeded()) {

        } else {
            if (c_2.l("","")) {
            } else {
                PreferenceStore.putValue(true, CommonHelper.decodeString("",""));
                LogUtils.writeLog(CommonHelper.decodeString("",""));
                showDialogOfType(7);
                return;
            }
        }

        AppPolicyHelper.showSettingGuide();
    }
    /**
     * When c_2.l is true only the current time is stored and nothing is queued; otherwise a
     * DispatchRunnable built with this model and 24 is queued under exitDialogKey.
     */
    public final void showRateDialog() {

        if (c_2.l("","")) {
            PreferenceStore.putValue(System.currentTimeMillis(), CommonHelper.decodeString("",""));
            Logger2.debugTag(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""));
            return;
        }
        DispatchRunnable task = new DispatchRunnable(this, 24);
        HomeDialogHelper helper = mainActivity.getHomeDialogHelper();

        String dialogKey = HomeDialogHelper.exitDialogKey;

        Logger2.debugTag(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""));
        helper.addPendingDialog(dialogKey, true, task);
        helper.showNextDialog();
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        // The cast needs the owner to be an Activity; registering on any other lifecycle owner
        // throws ClassCastException.
        activityRef = new WeakReference<>((Activity) owner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
         CommonHelper.decodeString("","");
         CommonHelper.decodeString("","");
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {

    }
}
