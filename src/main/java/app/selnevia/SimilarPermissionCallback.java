/*
 * Receives the result of the SD-card permission sheet opened by SimilarDialogRunnable and resumes
 * deleting one similar-photo group. It stores the arguments the runnable carried and passes them
 * unchanged to SimilarViewModel.deleteSelected.
 */
package app.selnevia;

import android.app.Activity;

import app.base.ToggleListener;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;

import java.util.ArrayList;

public final class SimilarPermissionCallback implements ToggleListener {
    public final SimilarViewModel viewModel;
    public final Activity activity;
    public final ArrayList groups;
    public final int groupIndex;
    public final androidx.media3.transformer.AlbumDataLoader itemCallback;
    public final MediaTaskDispatcher dispatcher;

    public SimilarPermissionCallback(int i, Activity activity, androidx.media3.transformer.AlbumDataLoader itemCallback, SimilarViewModel similarViewModel, MediaTaskDispatcher mediaTaskDispatcher, ArrayList arrayList) {
        this.viewModel = similarViewModel;
        this.activity = activity;
        this.groups = arrayList;
        this.groupIndex = i;
        this.itemCallback = itemCallback;
        this.dispatcher = mediaTaskDispatcher;
    }

    @Override // app.base.ToggleListener
    public final void onToggled(boolean z) {
        Activity activity = this.activity;
        ArrayList arrayList = this.groups;
        androidx.media3.transformer.AlbumDataLoader itemCallback = this.itemCallback;
        MediaTaskDispatcher mediaTaskDispatcher = this.dispatcher;
        // The group list passed here is the caller's original list, not the copy SimilarFilterTask
        // worked on.
        this.viewModel.deleteSelected(activity, arrayList, this.groupIndex, itemCallback, mediaTaskDispatcher);
    }
}
