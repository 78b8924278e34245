/*
 * Routes a one-argument Kotlin callback to one of three static EditorCollageActivity methods,
 * picked by the action id stored at construction and applied on every invoke.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

public final class CollageIndexAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageIndexAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        switch (i) {
            case 0:
                return EditorCollageActivity.initEditPanelClick(editorCollageActivity, (View) obj);
            case 1:
                return EditorCollageActivity.onSetClickSave(editorCollageActivity, (View) obj);
            // Ids other than 0 and 1 end here, so the argument must be an Integer; a View passed
            // with id 2 throws ClassCastException.
            default:
                return EditorCollageActivity.onIndexSelected(editorCollageActivity, (Integer) obj);
        }
    }
}
