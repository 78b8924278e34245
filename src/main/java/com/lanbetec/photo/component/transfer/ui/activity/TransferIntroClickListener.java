/*
 * Handles two buttons by mode, casting the host to the activity each mode expects. Mode 0, on the
 * sender device screen, checks location services, nearby permission and hotspot in that order,
 * acts on the first that blocks, and opens the sender prepare screen once none does. Any other
 * mode, on the transfer device screen, logs a click and shows the transfer intro bottom sheet with
 * its two buttons wired up.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import app.async.AppUtils;

import android.content.Intent;
import android.view.View;

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.selvovan.util.DeviceSettings;
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager;
import com.lanbetec.photo.component.transfer.databinding.DialogTransferIntroBinding;
import com.lanbetec.photo.component.transfer.ui.dialog.TransferIntroDialog;
import com.lanbetec.photo.component.transfer.ui.sender.SenderPrepareActivity;

import app.click.ActionClickListener;
import app.ui.click.ClickHandler;
import androidx.activity.result.ActivityResultLauncher;

public final class TransferIntroClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseTransferGrantActivity activity;

    public TransferIntroClickListener(BaseTransferGrantActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseTransferGrantActivity host = this.activity;
        switch (this.mode) {
            case 0:
                int i = SenderDeviceActivity.colorBlue;
                SenderDeviceActivity activity = (SenderDeviceActivity) host;
                boolean isLocationEnabled = DeviceSettings.isLocationEnabled(activity);
                // The same settingsLauncher serves both the location settings page and the
                // tethering settings page below.
                ActivityResultLauncher<Intent> intentCallback = activity.settingsLauncher;
                if (!isLocationEnabled) {
                    intentCallback.launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } else if (!activity.hasNearbyPermission()) {
                    activity.userRequestedLocationAuth = true;
                    activity.requestNearbyPermission();
                } else if (HotspotManager.isHotspotEnabled(activity) && !activity.isHotspotOff()) {
                    activity.userRequestedHotspotAuth = true;
                    activity.setSettingsOpened(true);
                    // hotspotPending is set after the first log, so later taps skip the event
                    // while it stays true but still open tether settings.
                    if (!activity.hotspotPending) {
                        AppUtils.logTransferEvent("pms_hotspot_grant");
                        activity.hotspotPending = true;
                    }
                    DeviceSettings.openTetherSettings(intentCallback);
                } else {
                    // Unlike the receiver flow, the pass message is shown before the prepare
                    // screen starts and this activity finishes.
                    activity.showMessage("pms_pass");
                    activity.startActivity(new Intent(activity, SenderPrepareActivity.class));
                    activity.finish();
                }
                return;
            default:
                AppUtils.logTransferEvent("role_intro_click");
                final TransferDeviceActivity activity2 = (TransferDeviceActivity) host;
                BaseBottomSheetHideNavigationDialog dialog = new TransferIntroDialog(activity2);
                androidx.viewbinding.ViewBinding binding = dialog.binding;
                ((DialogTransferIntroBinding) binding).btnCancel.setOnClickListener(new ClickHandler(dialog, 7));
                ((DialogTransferIntroBinding) binding).btnOk.setOnClickListener(new ActionClickListener(dialog, 15));
                TypeFaceTextView tvTitle = ((DialogTransferIntroBinding) binding).titleText;
                // The title is formatted from a string resource with a fixed argument.
                tvTitle.setText(tvTitle.getContext().getString(2131886487, "1.4.0.0"));
                dialog.show();
                return;
        }
    }
}
