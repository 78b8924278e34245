/*
 * Shows a LowBaseDialog on the model's activity with two texts built from the given numbers.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.dialog.LowBaseDialog;

public final class ShowSizeDialogTask implements Runnable {

    public final long offset;

    public final long start;

    public final long end;

    public final BaseEditModeModel model;

    public ShowSizeDialogTask(BaseEditModeModel model, long start, long end, long offset) {
        this.model = model;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    @Override
    public void run() {
        int defaultMode = BaseEditModeModel.defaultFlag;
        BaseEditModeModel model = this.model;
        // end + offset is summed as a long before the string is joined, so end 20 and offset 5
        // give a text starting with 25, not 205.
        new LowBaseDialog(model.activity, start + CommonHelper.decodeString("",""), end + offset + CommonHelper.decodeString("",""), true).show();
    }
}
