/*
 * Screen that turns device-admin status for DeviceManagerReceiver on and off and shows the texts
 * that match the current status. onProtectClick starts an admin request for result; onInitViews,
 * onActivityResult and onResume re-query DevicePolicyManager through gotDeviceAdmin, and showView
 * swaps which texts are visible. Deactivating goes through a bottom popup whose confirm step
 * removes the admin and shows the inactive texts without re-querying. The public static dispatch
 * methods forward to the private handlers. sendOpenOkEvent shares the time and isHadOpen fields
 * with the resume path to limit repeated logging.
 */
package gallery.photogallery.pictures.vault.album.activity.uninstall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import analytics.EventTracker;
import app.ui.click.ClickHandler;
import app.dispatch.TaskDispatcher2;
import app.editor.support.PrivateDataUtil;
import app.base.ToastHelper;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.databinding.DialogDeactivateBinding;
import gallery.photogallery.pictures.vault.album.databinding.UninstallProtectionBinding;
import gallery.photogallery.pictures.vault.album.dialog.DeactivateBottomPopupWindow;
import gallery.photogallery.pictures.vault.album.receivers.DeviceManagerReceiver;
import gallery.photogallery.pictures.vault.album.viewmodel.ProtectionViewModel;

import java.util.HashMap;

@ViewModelBinding(ProtectionViewModel.class)
public class ProtectionActivity extends BaseAppActivity<EmptyPresenter, ProtectionViewModel, UninstallProtectionBinding> {
    /**
     * The value 30001 links the request started in onProtectClick to the check in
     * onActivityResult; both places write the literal rather than this constant.
     */
    private static final int REQUEST_CODE = 30001;
    /**
     * Admin state captured at the end of onInitViews; when it was already active then, onResume
     * never calls sendOpenOkEvent.
     */
    private boolean isHadOpen;
    /**
     * Time in milliseconds of the last sendOpenOkEvent call that passed its 200 ms gate; starts at
     * 0, so the first call always passes.
     */
    long time;

    // Static entry points used by the click and callback dispatchers.
    public static void dispatchDeactivateClick(ProtectionActivity activity, View view) {
        activity.onDeactivateClick(view);
    }

    public static void dispatchModelEvent(ProtectionActivity activity, String str) {
        activity.onModelEvent(str);
    }

    public static void dispatchProtectClick(ProtectionActivity activity, View view) {
        activity.onProtectClick(view);
    }

    public static boolean dispatchAlwaysTrue() {
        return isAlwaysTrue();
    }

    public static void dispatchDeactivateConfirm(ProtectionActivity activity, DeactivateBottomPopupWindow deactivateBottomPopupWindow) {
        activity.onDeactivateConfirm(deactivateBottomPopupWindow);
    }

    public static void dispatchCloseClick(ProtectionActivity activity, View view) {
        activity.onCloseClick(view);
    }

    /**
     * Builds an intent carrying the receiver's ComponentName and an explanation string built from
     * two resources, and starts it for result with request code i so that onActivityResult can
     * match it. Any Throwable is printed and swallowed, leaving the screen unchanged.
     */
    private void applyDeviceManager(Activity activity, int i) {
        try {
            HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
            Intent intent = new Intent(CommonHelper.decodeString("", ""));
            intent.putExtra(CommonHelper.decodeString("", ""), new ComponentName(activity, DeviceManagerReceiver.class));
            String str = activity.getString(2131887604, activity.getString(2131886185));
            intent.putExtra(CommonHelper.decodeString("", ""), str);
            activity.startActivityForResult(intent, i);
            // Set only after startActivityForResult returns normally; if the launch throws, the
            // flag keeps its old value.
            settings.SettingsHolder.getInstance().externalActivityLaunched = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Logs the tap, then shows a confirmation popup anchored on thirdText. Its listener is a
     * TaskDispatcher2 holding this activity and the popup, kind 10; the popup is the object that
     * onDeactivateConfirm later dismisses.
     */
    private void deactivate() {
        EventTracker.AnalyticsLogger.logEvent("locker_protect", CommonHelper.decodeString("", ""));
        DeactivateBottomPopupWindow deactivateBottomPopupWindow = new DeactivateBottomPopupWindow(((UninstallProtectionBinding) this.viewBinding).thirdText);
        deactivateBottomPopupWindow.listener = new TaskDispatcher2(10, this, deactivateBottomPopupWindow);
        String strString2 = CompatUtil.getString2(2131886378);
        ((DialogDeactivateBinding) deactivateBottomPopupWindow.binding).sweetAlertDialogLayout.setText(strString2);
        deactivateBottomPopupWindow.show();
    }

    /**
     * Asks DevicePolicyManager whether DeviceManagerReceiver is an active admin. Unlike
     * gotDeviceAdmin, there is no null check or catch, so a failure here reaches the caller.
     */
    private boolean getIsOpen() {
        return ((DevicePolicyManager) getSystemService(CommonHelper.decodeString("", ""))).isAdminActive(new ComponentName(this, DeviceManagerReceiver.class));
    }

    /**
     * Refreshes the visible texts from the live admin state. The views are left untouched when the
     * manager is null or the query throws; the boolean argument is not read.
     */
    private void gotDeviceAdmin(Context context, boolean z) {
        try {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(CommonHelper.decodeString("", ""));
            if (devicePolicyManager != null) {
                showView(devicePolicyManager.isAdminActive(new ComponentName(context, DeviceManagerReceiver.class)));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Order matters: the admin is removed first, then the popup closes and the inactive texts are
     * shown directly with showView(false). If removal fails, its error is swallowed and this path
     * still shows the inactive state until the next gotDeviceAdmin refresh.
     */
    private void onDeactivateConfirm(DeactivateBottomPopupWindow deactivateBottomPopupWindow) {
        removeDeviceManager(this);
        deactivateBottomPopupWindow.dismiss();
        EventTracker.AnalyticsLogger.logEvent("locker_protect", CommonHelper.decodeString("", ""));
        showView(false);
        ToastHelper.showSafe(2131232041, 2131232474, getString(2131886706));
    }

    public static void handleModelEvent(ProtectionActivity activity, String str) {
        activity.onModelEvent(str);
    }

    /**
     * Ignores the event text and closes the screen on any value.
     */
    private void onModelEvent(String str) {
        finish();
    }

    private void onProtectClick(View view) {
        EventTracker.AnalyticsLogger.logEvent("locker_protect", CommonHelper.decodeString("", ""));
        applyDeviceManager(this, 30001);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onDeactivateClick(View view) {
        deactivate();
    }

    private static boolean isAlwaysTrue() {
        return true;
    }

    /**
     * Errors are printed and swallowed, so callers cannot tell whether removal succeeded.
     */
    private void removeDeviceManager(Context context) {
        try {
            ((DevicePolicyManager) context.getSystemService(CommonHelper.decodeString("", ""))).removeActiveAdmin(new ComponentName(context, DeviceManagerReceiver.class));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Debounces logging to one pass per 200 ms. Example: calls at t=1000 and t=1150 give
     * 1150−1000=150<200, so the second returns early and time stays 1000. A call at t=1250 passes
     * because 250≥200. The event is logged only if admin is active, so onActivityResult and a
     * following onResume within 200 ms log at most once.
     */
    private void sendOpenOkEvent() {
        if (System.currentTimeMillis() - this.time < 200) {
            return;
        }
        this.time = System.currentTimeMillis();
        if (getIsOpen()) {
            EventTracker.AnalyticsLogger.logEvent("locker_protect", CommonHelper.decodeString("", ""));
        }
    }

    /**
     * Re-renders thirdText as HTML from a formatted resource with double newlines replaced. It
     * returns early when the result is empty. Unlike the version in onInitViews, single newlines
     * are not replaced here.
     */
    private void setLink() {
        String strReplace = String.format(CompatUtil.getString2(2131886156), CompatUtil.getString2(2131887603), CompatUtil.getString2(2131886185)).replace("\n\n", CommonHelper.decodeString("", ""));
        if (TextUtils.isEmpty(strReplace)) {
            return;
        }
        ((UninstallProtectionBinding) this.viewBinding).thirdText.setText(Html.fromHtml(strReplace));
    }

    /**
     * true hides sixthText and secondText and shows thirdText; false does the reverse. Either way,
     * thirdText's text is then rebuilt by setLink.
     */
    private void showView(boolean z) {
        if (z) {
            ((UninstallProtectionBinding) this.viewBinding).sixthText.setVisibility(View.GONE);
            ((UninstallProtectionBinding) this.viewBinding).secondText.setVisibility(View.GONE);
            ((UninstallProtectionBinding) this.viewBinding).thirdText.setVisibility(View.VISIBLE);
        } else {
            ((UninstallProtectionBinding) this.viewBinding).sixthText.setVisibility(View.VISIBLE);
            ((UninstallProtectionBinding) this.viewBinding).thirdText.setVisibility(View.GONE);
            ((UninstallProtectionBinding) this.viewBinding).secondText.setVisibility(View.VISIBLE);
        }
        setLink();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ProtectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initModelObserve() {
        // Observes an event-bus channel with this activity as lifecycle owner, passing a
        // DispatchObserver of kind 6.
        com.ga.editor.basecommon.liveeventbus.EventBusHub.getInstance().channel(CommonHelper.decodeString("", "")).observe(this, new com.ga.editor.basecommon.mvpvm.DispatchObserver(this, 6));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 30001 with RESULT_OK (−1) is handled here. A cancelled request leaves the
        // views as they are until onResume refreshes them.
        if (i == 30001 && i2 == -1) {
            if (getIsOpen()) {
                sendOpenOkEvent();
                ToastHelper.showSafe(2131232035, 2131232473, getString(2131886703));
            }
            // Refreshes the views whether or not admin became active, so a denied grant still
            // shows the inactive texts.
            gotDeviceAdmin(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onInitViews(Bundle bundle) {
        setup.ActivitySetup.apply(this);
        decor.ActivityDecor.apply(this);
        ((UninstallProtectionBinding) this.viewBinding).sixthText.setOnClickListener(new DispatchingClickListener(this, 12));
        ((UninstallProtectionBinding) this.viewBinding).titleBar.titleText.setText(CompatUtil.getString2(2131887603));
        ((UninstallProtectionBinding) this.viewBinding).titleBar.backButton.setOnClickListener(new ClickHandler(this, 29));
        ((UninstallProtectionBinding) this.viewBinding).fourthText.setBreakStrategy(1);
        ((UninstallProtectionBinding) this.viewBinding).thirdText.setOnClickListener(new ClickActionRouter(this, 12));
        // Sets the initial visibility, which also fills thirdText through setLink, before the
        // other texts are set below.
        gotDeviceAdmin(this, true);
        ((UninstallProtectionBinding) this.viewBinding).fifthText.setText(String.format(CompatUtil.getString2(2131887091), CompatUtil.getString2(2131886185)));
        ((UninstallProtectionBinding) this.viewBinding).firstText.setText(Html.fromHtml(String.format(CompatUtil.getString2(2131887092), CompatUtil.getString2(2131886185)).replace("\n\n", CommonHelper.decodeString("", ""))));
        // String.format throws when the resource's placeholders do not match the two arguments.
        // The error is logged, and secondText keeps its previous text.
        try {
            ((UninstallProtectionBinding) this.viewBinding).secondText.setText(String.format(CompatUtil.getString2(2131887093), CompatUtil.getString2(2131886185), CompatUtil.getString2(2131887603)));
        } catch (Exception e) {
            Log.e(CommonHelper.decodeString("", ""), e.toString());
        }
        // Overwrites the thirdText that setLink set during gotDeviceAdmin above, this time also
        // replacing single newlines.
        String strReplace = String.format(CompatUtil.getString2(2131886156), CompatUtil.getString2(2131887603), CompatUtil.getString2(2131886185)).replace("\n\n", CommonHelper.decodeString("", "")).replace("\n", CommonHelper.decodeString("", ""));
        ((UninstallProtectionBinding) this.viewBinding).thirdText.setText(Html.fromHtml(strReplace));
        // Taken after the views are built; onResume compares against this to decide whether to
        // call sendOpenOkEvent.
        this.isHadOpen = getIsOpen();
        PrivateUnlockComponent unlockComponent = new PrivateUnlockComponent();
        com.applovin.impl.mediation.ads.c_2 adCallback = new com.applovin.impl.mediation.ads.c_2(20);
        PrivateUnlockComponent.attach(unlockComponent, this, adCallback, new CallbackDispatcher(7));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads admin state on every resume, which covers returns from the admin screen that
        // onActivityResult ignores.
        gotDeviceAdmin(this, true);
        // The event text ends with one of two suffixes chosen by the current admin state.
        EventTracker.AnalyticsLogger.logEvent("locker_protect", CommonHelper.decodeString("", "") + (getIsOpen() ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "")));
        if (this.isHadOpen) {
            return;
        }
        sendOpenOkEvent();
    }

    @Override
    public void showToast(int i) {
        // The argument is ignored; the same resource string is always shown through showOnce.
        ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131887685));
    }
}
