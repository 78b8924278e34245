/*
 * Adapts four static EditorCollageActivity handlers that take a View into one Kotlin Function1,
 * chosen by the action id given at construction. invoke casts its argument to View and passes it,
 * with the stored activity, to the selected handler, returning whatever that handler returns.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

public final class CollageClickAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageClickAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // Ids 0 to 2 are explicit; every other id, for example 3 or 9, reaches onEditPanelOpen.
        switch (i) {
            case 0:
                return EditorCollageActivity.onEditPanelClickDelegate(editorCollageActivity, (View) obj);
            case 1:
                return EditorCollageActivity.onFilterPanelAction(editorCollageActivity, (View) obj);
            case 2:
                return EditorCollageActivity.onSetClickFilter(editorCollageActivity, (View) obj);
            default:
                return EditorCollageActivity.onEditPanelOpen(editorCollageActivity, (View) obj);
        }
    }
}
