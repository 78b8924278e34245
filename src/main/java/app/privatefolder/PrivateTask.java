/*
 * Runnable with two behaviours chosen by mode. Mode 0 passes the stored media type to
 * PrivateListActivity.handleMediaType on the data source's host. Any other mode opens the file
 * helper's sdcard sheet on the view model's activity.
 */
package app.privatefolder;

import androidx.activity.ComponentActivity;

import app.base.ToggleListener;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

public final class PrivateTask implements Runnable {
    public final String argument;
    public final PrivateViewModel viewModel;
    public final int mode;

    public PrivateTask(PrivateViewModel viewModel, String mediaType, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.argument = mediaType;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PrivateViewModel viewModel = this.viewModel;
                String mediaType = this.argument;
                // The data source's host must be a PrivateListActivity; any other host fails this
                // cast.
                PrivateListActivity activity = (PrivateListActivity) viewModel.dataSource.host;
                PrivateListActivity.handleMediaType(activity, mediaType);
                return;
            default:
                PrivateViewModel viewModel1 = this.viewModel;
                String mediaType1 = this.argument;
                ComponentActivity activity2 = viewModel1.activity;
                // The sheet gets a listener that ignores the toggle, so nothing in this task
                // follows the user's answer.
                ToggleListener dialog = toggled -> { };
                viewModel1.fileHelper.showSdcardSheet(activity2, dialog);
                return;
        }
    }
}
