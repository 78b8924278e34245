package app.dispatch6;

import android.app.Activity;

import app.selnevia.SimilarSaveTask;
import callback.ArrangeListCallback;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;

import java.util.ArrayList;

/**
 * Posted by SimilarSaveTask (kind 11) when selected similar photos lie on an SD card the app has
 * no tree access to: shows the SD card permission sheet, and once access is granted the delete
 * runs again through a new SimilarSaveTask.
 */
public final class ExportRenderTask implements Runnable {
    public final SimilarViewModel viewModel;
    public final Activity activity;
    public final ArrayList groups;
    public final ArrangeListCallback callback;
    public final int kind;

    public ExportRenderTask(SimilarViewModel viewModel, Activity activity, ArrayList groups, ArrangeListCallback callback, int kind) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.groups = groups;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.utilHelper.showSdcardSheet(activity, new SimilarSaveTask(viewModel, activity, groups, callback));
    }
}
