/*
 * Forwards a click on its view to the graffiti helper's startDrawing; the clicked view is ignored,
 * so one instance can serve any number of views.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti;

import android.view.View;

public final class GraffitiClickListener implements View.OnClickListener{

    public final GraffitiEditorHelper painter;

    public GraffitiClickListener(GraffitiEditorHelper graffitiEditorHelper) {
        this.painter = graffitiEditorHelper;
    }

    @Override
    public final void onClick(View view) {
        this.painter.startDrawing();
    }
}
