/*
 * Turns two static EditorCollageActivity methods into a no-argument Kotlin Function0, chosen by
 * the action id fixed in the constructor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

public final class CollageLookupProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageLookupProvider(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // Only id 0 reaches hideFilterPanelDone; every other id, for example 1 or 7, returns the
        // result of provideGuideViewHelper.
        switch (i) {
            case 0:
                return EditorCollageActivity.hideFilterPanelDone(editorCollageActivity);
            default:
                return EditorCollageActivity.provideGuideViewHelper(editorCollageActivity);
        }
    }
}
