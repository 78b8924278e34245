/*
 * Runs on the main looper after an animated slide ends and closes the pager's fake drag.
 */
package gallery.photogallery.pictures.vault.album.slideshow;

import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;

public final class EndSlideRunnable implements Runnable {
    public final AnimatorEndListener listener;

    public EndSlideRunnable(AnimatorEndListener animatorEndListener) {
        listener = animatorEndListener;
    }

    @Override
    public final void run() {
        AnimatorEndListener animatorEndListener = listener;
        // Skipped when the drag was already ended, for example by onAnimationCancel or
        // pauseSlideShow.
        if (animatorEndListener.model.viewPager.isFakeDragging()) {
            try {
                animatorEndListener.model.viewPager.endFakeDrag();
                // If the pager is still on startIndex, the drag did not settle on a new page, so
                // onSlideEnded stops the show and may restart it.
                if (animatorEndListener.model.viewPager.getCurrentItem() == animatorEndListener.startIndex) {
                    animatorEndListener.model.onSlideEnded();
                }
            } catch (Exception e2) {
                // A failure stops the slideshow and is reported through FirebaseUtil.
                animatorEndListener.model.stopSlideShow();
                FirebaseUtil.recordException(e2);
            }
        }
    }
}
