/*
 * Toggle listener that ignores the toggled value. It starts the model's move task when fromQuery
 * is set and its copy task otherwise, passing isMove to either one.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.base.ToggleListener;

public final class MoveCopyResultCallback implements ToggleListener {
    public final MoveCopyModel model;
    public final boolean fromQuery;
    public final boolean isMove;

    public MoveCopyResultCallback(MoveCopyModel m, boolean f, boolean move) {
        this.model = m;
        this.fromQuery = f;
        this.isMove = move;
    }

    @Override
    public final void onToggled(boolean bool) {
        MoveCopyModel m = this.model;
        boolean q = this.fromQuery;
        boolean move = this.isMove;
        if (q) {
            m.startMoveTask(move);
        } else {
            m.startCopyTask(move);
        }
    }
}
