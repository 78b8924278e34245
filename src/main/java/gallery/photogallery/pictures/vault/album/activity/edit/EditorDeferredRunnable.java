/*
 * Runs one deferred EditorActivity action when posted: type 0 calls the static scrollToLast, and
 * every other type refreshes the editor state.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

public final class EditorDeferredRunnable implements Runnable {
    public final int type;
    public final EditorActivity activity;

    public EditorDeferredRunnable(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorActivity activity = this.activity;
        switch (this.type) {
            case 0:
                EditorActivity.scrollToLast(activity);
                return;
            default:
                EditorActivity.Companion companion = EditorActivity.Companion;
                activity.refreshEditorState();
                return;
        }
    }
}
