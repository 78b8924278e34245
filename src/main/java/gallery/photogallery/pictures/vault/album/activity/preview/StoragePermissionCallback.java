/*
 * Handles the return from the all-files storage permission request for MediumPreviewActivity. When
 * access is granted it restarts data processing, shows the loading overlay, applies any pending
 * data to the view model, reloads and closes the permission dialog. When access is not granted,
 * nothing changes and the dialog stays open.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.edit.eraser.SwitchSupplier;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.databinding.ActivityMediumPreviewBinding;
import gallery.photogallery.pictures.vault.album.service.DataProcessGate;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel;

public final class StoragePermissionCallback implements h5.a_2 {
    public final MediumPreviewActivity.StorageDialogCallback host;

    public StoragePermissionCallback(MediumPreviewActivity.StorageDialogCallback host) {
        this.host = host;
    }

    @Override
    public final void a(int resultCode, Intent data, String[] permissions) {
        StringLookup.decodeString("", "");
        StringLookup.decodeString("", "");
        // Only continue once all-files access has been granted
        if (Environment.isExternalStorageManager()) {
            DataProcessGate.startProcessing(true, new SwitchSupplier(3));
            MediumPreviewActivity activity = this.host.this$0;
            ((ActivityMediumPreviewBinding) activity.viewBinding).loadingLayout.container.setVisibility(View.VISIBLE);
            // Pending data is fetched again for the call; the view model then records that it was
            // applied and keeps the pending extra beside it.
            if (MediumPreviewActivity.getPendingData(activity) != null) {
                MediumPreviewActivity.applyPendingData(activity, MediumPreviewActivity.getPendingData(activity));
                ((MediumPreviewViewModel) activity.viewModel).pendingApplied = true;
                ((MediumPreviewViewModel) activity.viewModel).pendingExtra = MediumPreviewActivity.getPendingExtra(activity);
            }
            // The reload runs whether or not pending data existed.
            MediumPreviewActivity.reloadAfterPermission(activity);
            // A null dialog is skipped, so this step is harmless when no dialog is held.
            if (MediumPreviewActivity.getPermissionDialog(activity) != null) {
                MediumPreviewActivity.getPermissionDialog(activity).dismiss();
            }
        }
    }
}
