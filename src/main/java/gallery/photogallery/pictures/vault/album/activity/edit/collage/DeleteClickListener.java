/*
 * Turns two static EditorCollageResultActivity handlers, each taking a View, into one Kotlin
 * Function1 whose branch is fixed by the constructor's action id.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

public final class DeleteClickListener implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageResultActivity decodeString;

    public DeleteClickListener(EditorCollageResultActivity editorCollageResultActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageResultActivity editorCollageResultActivity = this.decodeString;
        // Only id 0 reaches onDeleteClick; every other id, for example 1 or 2, goes to
        // onBackClick, and both branches cast the argument to View.
        switch (i) {
            case 0:
                return EditorCollageResultActivity.onDeleteClick(editorCollageResultActivity, (View) obj);
            default:
                return EditorCollageResultActivity.onBackClick(editorCollageResultActivity, (View) obj);
        }
    }
}
