/*
 * Runs EditPreviewActivity.setOffscreenLimit for the captured activity once the thread's message
 * queue has no pending work.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview;

import android.os.MessageQueue;

public final class EditPreviewIdleHandler implements MessageQueue.IdleHandler {

    public final EditPreviewActivity activity;

    public EditPreviewIdleHandler(EditPreviewActivity editPreviewActivity) {
        this.activity = editPreviewActivity;
    }

    @Override
    public final boolean queueIdle() {
        EditPreviewActivity.setOffscreenLimit(this.activity);
        // Returning false removes the handler from the queue after this call, so the limit is set
        // only once.
        return false;
    }
}
