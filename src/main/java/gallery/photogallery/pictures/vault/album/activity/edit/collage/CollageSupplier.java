/*
 * Packs five static EditorCollageActivity methods behind one no-argument Kotlin Function0, with
 * the action id set at construction deciding which method invoke calls and whose result it
 * returns.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

public final class CollageSupplier implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Final and set once, so a given instance always takes the same branch.
     */
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageSupplier(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // Ids 0 to 3 select explicit cases; any other id, such as 4 or 10, falls to
        // provideHslHelper.
        switch (i) {
            case 0:
                return EditorCollageActivity.hideAdjustPanelStart(editorCollageActivity);
            case 1:
                return EditorCollageActivity.showFilterPanelAction(editorCollageActivity);
            case 2:
                return EditorCollageActivity.startLoadingFromGuide(editorCollageActivity);
            case 3:
                return EditorCollageActivity.backDialogOf(editorCollageActivity);
            default:
                return EditorCollageActivity.provideHslHelper(editorCollageActivity);
        }
    }
}
