/*
 * Holds a MoveCopyModel and three sizes. When run, it builds a LowBaseDialog on the model's
 * activity with two size texts, copies the model's busy flag into it and shows it.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.dialog.LowBaseDialog;

public final class DeferredLowDialogTask implements Runnable {
    public final long endSize;
    public final MoveCopyModel model;
    public final long startSize;
    public final long totalSize;

    public DeferredLowDialogTask(MoveCopyModel moveCopyModel, long startSize, long endSize, long totalSize) {
        this.model = moveCopyModel;
        this.startSize = startSize;
        this.endSize = endSize;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        String logTag = MoveCopyModel.LOG_TAG;
        MoveCopyModel moveCopyModel = this.model;
        // The first text is startSize followed by a decoded suffix. The second text adds endSize
        // and totalSize as numbers before the suffix is appended, so 100, 20 and 5 give "125" plus
        // the suffix.
        LowBaseDialog lowBaseDialog = new LowBaseDialog(moveCopyModel.activityRef.get(), this.startSize + CommonHelper.decodeString("", ""), this.endSize + totalSize + CommonHelper.decodeString("", ""), true);
        // The busy flag is read when run executes, not when the task is built.
        lowBaseDialog.busy = moveCopyModel.isBusy;
        lowBaseDialog.show();
    }
}
