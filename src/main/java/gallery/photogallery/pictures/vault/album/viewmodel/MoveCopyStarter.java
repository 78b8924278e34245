/*
 * Starts a move or copy in two steps. It posts an IndexedLabel(1, 1) on the event bus channel
 * named after that class. It then asks the model's storage helper to run a MoveCopyResultCallback,
 * carrying the overwrite and delete-source flags, against the current activity.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.editor.support.IndexedLabel;
import host.ActivityHost;

public final class MoveCopyStarter implements Runnable {
    public final MoveCopyModel model;
    public final boolean overwrite;
    public final boolean deleteSource;

    public MoveCopyStarter(MoveCopyModel model, boolean overwrite, boolean deleteSource) {
        this.model = model;
        this.overwrite = overwrite;
        this.deleteSource = deleteSource;
    }

    @Override
    public final void run() {
        String logTag = MoveCopyModel.LOG_TAG;
        MoveCopyModel model = this.model;
        LiveEventBus bus = LiveEventBus.get();
        bus.with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1));
        // The activity is read from the model's reference when the task runs, not when it is
        // created, and is passed on without a null check.
        ActivityHost activity = (ActivityHost) model.activityRef.get();
        MoveCopyResultCallback callback = new MoveCopyResultCallback(model, this.overwrite, this.deleteSource);
        model.storageHelper.request(activity, callback);
    }
}
