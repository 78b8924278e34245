/*
 * Adapts two static EditorCollageResultActivity methods into one Kotlin Function1, selected by the
 * action id given at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import android.view.View;

public final class CollageResultAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int actionId;
    public final EditorCollageResultActivity decodeString;

    public CollageResultAction(EditorCollageResultActivity editorCollageResultActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        EditorCollageResultActivity editorCollageResultActivity = this.decodeString;
        switch (i) {
            case 0:
                // The argument is cast to Integer and unboxed to int, so a null argument throws
                // NullPointerException before applyTopPadding runs.
                int intValue = (Integer) obj;
                return EditorCollageResultActivity.applyTopPadding(editorCollageResultActivity, intValue);
            // Any id other than 0 treats the argument as a View.
            default:
                return EditorCollageResultActivity.onEditClick(editorCollageResultActivity, (View) obj);
        }
    }
}
