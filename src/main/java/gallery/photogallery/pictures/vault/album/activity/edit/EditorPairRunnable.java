/*
 * When posted, it resumes (type 0) or stops (any other type) hover scrolling on an EditorActivity,
 * in both cases through the activity's static methods.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

public final class EditorPairRunnable implements Runnable {
    public final int type;
    public final EditorActivity activity;

    public EditorPairRunnable(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EditorActivity.resumeHoverScroll(this.activity);
                return;
            default:
                EditorActivity.stopHoverScroll(this.activity);
                return;
        }
    }
}
