/*
 * Coordinates the storage, all-files and notification permission flows through static methods and
 * shared static flags. manageOpened keeps ManageOpenActivity from being opened again until storage
 * permission is seen as granted. storageRequested makes the first-request analytics event fire
 * once per process. storagePending marks a request in progress and is cleared on denial or on the
 * redirect. showPermissionDialog builds the explaining dialog and gives it a PermissionCallback
 * holding the activity, the dialog that asked and the result handler, while requestAllFilesAccess
 * and requestStoragePermission launch the system requests.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;

import app.analytics.AnalyticsLogger;
import app.base.BaseApplication;
import app.base.ToggleListener;
import app.callback2.ActivityResultHandler;
import app.config.AdConfig;
import functions.Callbacks;
import androidx.core.app.NotificationManagerCompat;
import ads2.CallbackDispatcher;
import com.tbruyelle.rxpermissions2.RxPermissions;
import prefs.PreferenceStore;
import io.reactivex.Observable;
import settings.SettingsHolder;
import app.util8.AppUtils;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.PermissionUtils;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.mvpvm.BaseActivity;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;
import gallery.photogallery.pictures.vault.album.activity.splash.ManageOpenActivity;
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionNeedBinding;
import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog;
import gallery.photogallery.pictures.vault.album.dialog.PermissionWhyNeedDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PermissionHelper {
    /**
     * Holds the most recent dialog built by showPermissionDialog; each call replaces it, and
     * nothing in this class clears it.
     */
    public static PermissionWhyNeedDialog permissionDialog;
    public static int requestCode = 0;

    /** What the permission dialog's buttons act with: the screen, the dialog that asked, and where the result goes. */
    public interface PermissionCallback {
        BaseActivity getContext();
        BasePermissionRequireDialog getRequireDialog();
        ActivityResultHandler getResultLauncher();
        /** Where the close button hands its result: the same handler. */
        default ActivityResultHandler getCallback() { return getResultLauncher(); }
    }
    /**
     * Set just before ManageOpenActivity is started, and reset only in handlePermissionResult once
     * storage permission is granted.
     */
    public static boolean manageOpened = false;
    public static boolean storageRequested = false;
    public static boolean storagePending = false;

    /**
     * Returns null when the activity is no longer alive or the intent cannot be built. The data
     * URI is a decoded prefix followed by the app's package name. It sets the SettingsHolder flag
     * as a side effect, before the caller has launched anything.
     */
    public static Intent createManageStorageIntent(BaseActivity activity) {
        if (!CompatUtil.isActivityAlive(activity)) {
            return null;
        }
        try {
            Intent intent = new Intent(CommonHelper.decodeString("",""));
            intent.setData(Uri.parse(CommonHelper.decodeString("","") + activity.getPackageName()));
            SettingsHolder.getInstance().flag = true;

            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure, such as no activity handling the action, is printed and ignored.
     */
    public static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(CommonHelper.decodeString("",""));
            intent.putExtra(CommonHelper.decodeString("",""), activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasStoragePermission() {
        return SystemUtil.hasPermissions(BaseApplication.getInstance(), PermissionUtils.storagePermissions);
    }

    /**
     * On Android 13 and later the runtime notification permissions decide; earlier versions have
     * no such permission, so the app-level setting from NotificationManagerCompat is used.
     */
    public static boolean isNotificationEnabled(Activity activity) {
        ArrayList<String> permissions = PermissionUtils.permissionList;
        return VersionUtils.isAndroid13OrLater()
                ? SystemUtil.hasPermissions(activity, PermissionUtils.notificationPermissions)
                : NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public static boolean isPermissionGranted() {
        return PermissionUtils.hasStoragePermission(BaseApplication.getInstance());
    }

    /**
     * When c_2.l("", "") returns true, ManageOpenActivity is opened at most once and the grant
     * result is ignored. A denial clears storagePending and finishes the activity. A grant with
     * storage still not held stores TRUE under a decoded preference key, clears storagePending and
     * opens ManageOpenActivity, unless it is already open.
     */
    public static void handlePermissionResult(MainActivity activity, boolean granted) {
        if (com.applovin.impl.mediation.ads.c_2.l("", "")) {
            if (!manageOpened) {
                manageOpened = true;
                activity.startActivity(ManageOpenActivity.class);
            }
            return;
        }
        if (!granted) {
            storagePending = false;
            activity.finish();
        } else {
            if (manageOpened) return;
            if (!com.applovin.impl.mediation.ads.c_2.l("", "") && !isPermissionGranted()) {
                manageOpened = true;
                String key = CommonHelper.decodeString("","");
                PreferenceStore.put(Boolean.TRUE, key);
                storagePending = false;
                activity.startActivity(ManageOpenActivity.class);
            }
            // Clearing the flag once access is held lets a later loss of permission open the
            // manage screen again.
            if (isPermissionGranted()) {
                manageOpened = false;
            }
        }
    }

    public static long lastClickTime = 0L;
    /**
     * The debounce compares against the last logged call only, so with calls at 1000, 1150 and
     * 1250 ms the middle one is dropped and the third logs.
     */
    public static void logPermissionClick() {
        // Ignore repeated calls within 200 ms
        if (System.currentTimeMillis() - lastClickTime < 200) return;
        lastClickTime = System.currentTimeMillis();
        AnalyticsLogger.log(CommonHelper.decodeString("",""));
    }

    /**
     * The dialog is always created, stored and shown, but its text and buttons are filled in only
     * while the activity is neither finishing nor destroyed.
     */
    public static void showPermissionDialog(BaseActivity activity,
                                            BasePermissionRequireDialog requireDialog,
                                            ActivityResultHandler handler) {
        final PermissionWhyNeedDialog permissionWhyNeedDialog = new PermissionWhyNeedDialog(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DialogPermissionNeedBinding binding = (DialogPermissionNeedBinding) permissionWhyNeedDialog.binding;
            binding.descriptionText.setText(CompatUtil.getStringForContext(R.string.textview_dialog_new, activity));
            String settingHint = CompatUtil.getResString(R.string.access_settings);
            String htmlTemplate = CompatUtil.getResString(R.string.permission_go_settings);
            // The template's decoded placeholders are replaced with resource strings and decoded
            // tokens, and double newlines are swapped out before the text is parsed as HTML.
            String html = htmlTemplate.replace(CommonHelper.decodeString("",""), CompatUtil.getResString(R.string.permission_go_setting_0))
                    .replace(CommonHelper.decodeString("",""), settingHint)
                    .replace(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""))
                    .replace(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""))
                    .replace("\n\n", CommonHelper.decodeString("",""));
            SpannableString message = new SpannableString(Html.fromHtml(html));
            // The link is found in the rendered text, not in the HTML source. If the hint is
            // missing, index is -1, setSpan throws, the catch prints it, and the message is shown
            // without a link.
            int index = message.toString().indexOf(settingHint, 0);
            try {
                // Both spans cover the same range, from index to index plus the hint length, so
                // the link and its color line up exactly.
                message.setSpan(new URLSpan(settingHint), index, settingHint.length() + index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new ForegroundColorSpan(
                        CompatUtil.getResColor(R.color.textview_link)), index, settingHint.length() + index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.titleText.setText(message);
            // Without LinkMovementMethod, taps on the URLSpan in the TextView would not be
            // dispatched.
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.iconImage.setOnClickListener(new DispatchingClickListener(permissionWhyNeedDialog, 10));
            binding.actionButton.setOnClickListener(new ClickActionRouter(permissionWhyNeedDialog, 22));
            binding.actionButton.setText(AppUtils.getPermissionHint());
            // Touching outside the dialog will not close it, so the user has to use its buttons.
            permissionWhyNeedDialog.setCanceledOnTouchOutside(false);
        }
        permissionDialog = permissionWhyNeedDialog;
        // The anonymous callback captures the three arguments; its default getCallback returns the
        // same handler that getResultLauncher does.
        permissionWhyNeedDialog.listener = new PermissionCallback() {
            @Override public BaseActivity getContext() { return activity; }
            @Override public BasePermissionRequireDialog getRequireDialog() { return requireDialog; }
            @Override public ActivityResultHandler getResultLauncher() { return handler; }
        };
        permissionWhyNeedDialog.show();
    }

    /**
     * Acts only on Android 11 or later when all-files access is not yet held. The intent's action
     * is forced to a decoded value, and the activity result is forwarded to the handler unchanged.
     * If AdConfig.getAllFilesGuideType() is above 1, a MainThreadTask is posted 200 ms after
     * launch. Any exception is printed and resets the SettingsHolder flag, which
     * createManageStorageIntent had already set.
     */
    public static void requestAllFilesAccess(BaseActivity activity, ActivityResultHandler handler) {
        try {
            if (VersionUtils.isAndroid11OrLater() && !Environment.isExternalStorageManager()) {
                Intent intent = createManageStorageIntent(activity);
                // A dead activity or a failed intent build ends the request here, with no launch.
                if (intent == null) return;

                if (!intent.getAction().equals(CommonHelper.decodeString("",""))) {
                    intent.setAction(CommonHelper.decodeString("",""));
                }
                activity.startForActivityResult(intent, (requestCode, resultCode, data) -> {
                    handler.onResult(requestCode, resultCode, data);
                });
                SettingsHolder.getInstance().flag = true;
                ADLifecycleHandler.forceAdIntercept();

                if (AdConfig.getAllFilesGuideType() > 1) {
                    MainHandler.get().postDelayed(new com.applovin.impl.sdk.MainThreadTask(activity, 22), 200L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SettingsHolder.getInstance().flag = false;
        }
    }

    public static long lastShownTime = 0L;
    /**
     * Returns at once when storage permission is already held or on Android 11 and later.
     * Otherwise it may redirect to ManageOpenActivity, as handlePermissionResult does, before
     * asking through RxPermissions.
     */
    public static void requestStoragePermission(BaseActivity activity, ToggleListener listener) {
        if (hasStoragePermission() || VersionUtils.isAndroid11OrLater()) {
            return;
        }
        if (com.applovin.impl.mediation.ads.c_2.l("", "")) {
            if (!manageOpened) {
                manageOpened = true;
                activity.startActivity(ManageOpenActivity.class);
            }
            return;
        }
        // The analytics event and the pending flag are set only on the first request in the
        // process; later calls still ask again.
        if (!storageRequested) {
            AnalyticsLogger.log(CommonHelper.decodeString("",""));
            storageRequested = true;
            storagePending = true;
        }
        RxPermissions request = new RxPermissions(activity);
        Log.e(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""));
        // A fresh AtomicBoolean for each call, shared with CallbackDispatcher, so it can guard
        // against repeat dialogs only within this one request.
        AtomicBoolean avoidMultipleDialog = new AtomicBoolean(false);
        String[] permissions = SystemUtil.storagePermissions;
        // This is the usual RxPermissions request: the trigger is composed through ensure, which
        // emits one boolean for all the permissions together. That result goes to
        // CallbackDispatcher with selector 5, and errors go to the shared error handler.
        Observable.just(RxPermissions.TRIGGER)
                .compose(request.ensure(permissions))
                .subscribe(new CallbackDispatcher(avoidMultipleDialog, 5, listener, activity),
                        Callbacks.errorHandler, Callbacks.emptyAction);
    }

}
