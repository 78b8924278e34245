/*
 * Forwards every ValueAnimator frame to EditorActivity.onScrollAnimationUpdate, with the int and
 * activity fixed at construction; this is the same work as kind 0 of EditorAnimatorListener.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.animation.ValueAnimator;

public final class EditorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditorActivity activity;
    public final int value;

    public EditorAnimatorUpdateListener(int i, EditorActivity editorActivity) {
        this.activity = editorActivity;
        this.value = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        EditorActivity editorActivity = activity;
        EditorActivity.onScrollAnimationUpdate(value, valueAnimator, editorActivity);
    }
}
