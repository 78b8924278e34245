/*
 * Holds a FeedbackActivity.Callback reference that is set once in the constructor and never
 * reassigned.
 */
package gallery.photogallery.pictures.vault.album.activity.feedback;

public final class FeedbackActivityHolder {
    public final FeedbackActivity.Callback activityRef;

    public FeedbackActivityHolder(FeedbackActivity.Callback callback) {
        this.activityRef = callback;
    }
}
