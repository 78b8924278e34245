/*
 * Runs on the main thread. SimilarFilterTask posts it when the chosen group holds a selected file
 * under the SD-card root and no persisted tree permission exists. It opens the SD-card permission
 * sheet and gives SimilarPermissionCallback the same group list, group index, loader and
 * dispatcher. That callback then restarts the deletion through SimilarViewModel.deleteSelected.
 */
package app.selnevia;

import android.app.Activity;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;

import java.util.ArrayList;

public final class SimilarDialogRunnable implements Runnable {
    public final SimilarViewModel viewModel;
    public final Activity activity;
    public final ArrayList groups;
    public final int groupIndex;
    public final androidx.media3.transformer.AlbumDataLoader itemCallback;
    public final MediaTaskDispatcher dispatcher;

    public SimilarDialogRunnable(int i, Activity activity, androidx.media3.transformer.AlbumDataLoader itemCallback, SimilarViewModel similarViewModel, MediaTaskDispatcher mediaTaskDispatcher, ArrayList arrayList) {
        this.viewModel = similarViewModel;
        this.activity = activity;
        this.groups = arrayList;
        this.groupIndex = i;
        this.itemCallback = itemCallback;
        this.dispatcher = mediaTaskDispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SimilarViewModel similarViewModel = this.viewModel;
        Activity activity = this.activity;
        // A destroyed activity can't host the sheet, so nothing happens and this deletion request
        // ends here.
        if (CompatUtil.isActivityAlive(activity)) {
            SdcardPermissionHelper sdcardPermissionHelper = similarViewModel.utilHelper;
            // If the view model has no helper, the run also ends silently.
            if (sdcardPermissionHelper != null) {
                ArrayList arrayList = this.groups;
                androidx.media3.transformer.AlbumDataLoader itemCallback = this.itemCallback;
                MediaTaskDispatcher mediaTaskDispatcher = this.dispatcher;
                int i = this.groupIndex;
                // All six arguments are passed through unchanged, including the caller's original
                // group list.
                sdcardPermissionHelper.showSdcardSheet(activity, new SimilarPermissionCallback(i, activity, itemCallback, similarViewModel, mediaTaskDispatcher, arrayList));
            }
        }
    }
}
