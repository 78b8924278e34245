/*
 * Combines five static EditorCollageActivity callbacks into one Kotlin Function1 picked by an
 * action id fixed at construction. The argument type depends on the branch: a View for ids 0, 1
 * and 3, a List for id 2, and a Float for every other id.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

import java.util.List;

public final class CollageValueAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageValueAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        switch (i) {
            case 0:
                return EditorCollageActivity.onEditPanelReset(editorCollageActivity, (View) obj);
            case 1:
                return EditorCollageActivity.onAdjustPanelClick(editorCollageActivity, (View) obj);
            case 2:
                // Id 2 is the only branch that takes a List; pairing it with a View throws
                // ClassCastException.
                return EditorCollageActivity.onModelObserved(editorCollageActivity, (List) obj);
            case 3:
                return EditorCollageActivity.onSetClickFromGuide(editorCollageActivity, (View) obj);
            default:
                return EditorCollageActivity.onPuzzleDegreeChanged(editorCollageActivity, (Float) obj);
        }
    }
}
