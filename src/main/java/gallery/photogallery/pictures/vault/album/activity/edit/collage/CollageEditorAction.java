/*
 * Bundles four static EditorCollageActivity callbacks behind one Kotlin Function1 keyed by an
 * action id fixed at construction. Three cases treat the argument as a View; the fallback treats
 * it as a PhotoEditor.EditResult, so callers must pair the id with the matching argument type.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

import com.lanbetec.photoeditor.PhotoEditor;

public final class CollageEditorAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageEditorAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        switch (i) {
            case 0:
                return EditorCollageActivity.onEditPanelSwipe(editorCollageActivity, (View) obj);
            case 1:
                return EditorCollageActivity.onFilterPanelClick(editorCollageActivity, (View) obj);
            case 2:
                return EditorCollageActivity.onSetClickCancel(editorCollageActivity, (View) obj);
            // Any id outside 0 to 2 lands here; passing a View with such an id fails the cast with
            // ClassCastException.
            default:
                return EditorCollageActivity.onSaveResultAction(editorCollageActivity, (PhotoEditor.EditResult) obj);
        }
    }
}
