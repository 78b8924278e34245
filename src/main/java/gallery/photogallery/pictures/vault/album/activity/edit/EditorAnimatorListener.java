/*
 * ValueAnimator update listener shared by two screens, with the constructor fixing kind and
 * target. The (int, EditorActivity) constructor sets kind 0, and each frame goes to
 * EditorActivity.onScrollAnimationUpdate. The (SelectLanguageActivity, int) constructor sets kind
 * 1, and each frame goes to SelectLanguageActivity.onItemAnimationUpdate. Both pass the stored int
 * value along.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.animation.ValueAnimator;

import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

public final class EditorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final int value;
    /**
     * Typed as the common base so one field serves both screens; the cast in onAnimationUpdate
     * relies on kind matching the constructor used.
     */
    public final BaseAppActivity activity;

    public EditorAnimatorListener(int i, EditorActivity editorActivity) {
        this.kind = 0;
        this.value = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch(this.kind) {
            case 0:
                int i = this.value;
                EditorActivity editorActivity = (EditorActivity) activity;
                EditorActivity.onScrollAnimationUpdate(i, valueAnimator, editorActivity);
                return;
            default:
              SelectLanguageActivity.onItemAnimationUpdate((SelectLanguageActivity) this.activity, this.value, valueAnimator);
              return;
        }
    }

    public EditorAnimatorListener(SelectLanguageActivity selectLanguageActivity, int i) {
        this.kind = 1;
        this.activity = selectLanguageActivity;
        this.value = i;
    }
}
