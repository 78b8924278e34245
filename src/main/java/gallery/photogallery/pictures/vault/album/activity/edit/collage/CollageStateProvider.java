/*
 * Dispatches a no-argument Kotlin Function0 to one of six static EditorCollageActivity methods.
 * The constructor stores the activity and the action id, and each invoke reads them and returns
 * the chosen method's result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

public final class CollageStateProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageStateProvider(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // Ids 0 to 4 are matched explicitly; the default covers every other id, so 5, 6 or -1 all
        // return the result of provideHslPanelBinding.
        switch (i) {
            case 0:
                return EditorCollageActivity.onSetClickBackAction(editorCollageActivity);
            case 1:
                return EditorCollageActivity.handleBackPressed(editorCollageActivity);
            case 2:
                return EditorCollageActivity.isGuideLoaded(editorCollageActivity);
            case 3:
                return EditorCollageActivity.showEditPanelAction(editorCollageActivity);
            case 4:
                return EditorCollageActivity.provideFilterPanelBinding(editorCollageActivity);
            default:
                return EditorCollageActivity.provideHslPanelBinding(editorCollageActivity);
        }
    }
}
