/*
 * Animator listener for one animated slide, holding the model and the pager item shown when the
 * slide began. A cancel ends the fake drag at once. A normal end posts EndSlideRunnable to the
 * main looper, which finishes the drag there and compares the page with startIndex.
 */
package gallery.photogallery.pictures.vault.album.slideshow;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final SlideShowModel model;
    public final int startIndex;

    public AnimatorEndListener(SlideShowModel slideshowModel, int i) {
        model = slideshowModel;
        startIndex = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        model.viewPager.endFakeDrag();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        new Handler(Looper.getMainLooper()).post(new EndSlideRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
