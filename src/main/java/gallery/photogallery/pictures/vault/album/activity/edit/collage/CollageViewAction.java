/*
 * Wraps six static EditorCollageActivity handlers behind one Kotlin Function1, chosen by the
 * action id given at construction and reused on every invoke. Ids 0 to 4 cast the argument to
 * View; every other id casts it to PuzzleLayout and hands it to applyPuzzleLayoutAction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

import com.lanbetec.photo.puzzle.PuzzleLayout;

public final class CollageViewAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageViewAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // For example, id 3 sends the View to onSetClickRotate, while id 5 or any negative id
        // expects a PuzzleLayout.
        switch (i) {
            case 0:
                return EditorCollageActivity.onEditPanelTap2(editorCollageActivity, (View) obj);
            case 1:
                return EditorCollageActivity.onEditPanelAction(editorCollageActivity, (View) obj);
            case 2:
                return EditorCollageActivity.onAdjustPanelAction(editorCollageActivity, (View) obj);
            case 3:
                return EditorCollageActivity.onSetClickRotate(editorCollageActivity, (View) obj);
            case 4:
                return EditorCollageActivity.onSetClickConfirm(editorCollageActivity, (View) obj);
            default:
                return EditorCollageActivity.applyPuzzleLayoutAction(editorCollageActivity, (PuzzleLayout) obj);
        }
    }
}
