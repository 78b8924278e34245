/*
 * Wraps six static EditorCollageActivity helpers as one no-argument Kotlin Function0, so a single
 * class can stand in for many callbacks. The constructor fixes the activity and an action id. Each
 * invoke call routes by that id to the matching static method and returns its result unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

public final class CollageActivityProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageActivityProvider(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 4 pick a named case; any other value, such as 5 or -1, falls to
        // provideAdjustRVHelper.
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        switch (i) {
            case 0:
                return EditorCollageActivity.showAdjustPanelAction(editorCollageActivity);
            case 1:
                return EditorCollageActivity.hideAdjustPanelDone(editorCollageActivity);
            case 2:
                return EditorCollageActivity.onShowFilterPanel(editorCollageActivity);
            case 3:
                return EditorCollageActivity.updateAdjustAction(editorCollageActivity);
            case 4:
                return EditorCollageActivity.provideLookupInitHelper(editorCollageActivity);
            default:
                return EditorCollageActivity.provideAdjustRVHelper(editorCollageActivity);
        }
    }
}
