/*
 * Runs the slide-in of an edit-mode panel and tracks it through two view tags: the current
 * animator and an integer state, which is 1 while sliding in and 0 after the end listeners reset
 * it. slideIn skips the call while the state is 1, cancels any other running animator stored on
 * the view, and places the panel at the offset. It then starts a 300 ms animator whose
 * SlideDownUpdateListener brings the panel to 0 and whose EditSlideInEndListener resets both tags.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

public final class ViewAnimationHelper {
    /**
     * Returns 0 for a null view, or when the tag is absent or not an Integer, so an untagged view
     * counts as idle.
     */
    public static int getAnimState(View view) {
        if (view == null) {
            return 0;
        }
        Object tag = view.getTag(R.id.edit_mode_layout_anim_state);
        if (tag instanceof Integer) {
            return ((Integer) tag).intValue();
        }
        return 0;
    }

    public static void slideIn(View view, TypeFaceTextView typeFaceTextView, int offset, EditModeModel.EditModeTransitionHolder editModeTransitionHolder) {
        // A null view makes the call do nothing.
        if (view == null) {
            return;
        }
        int state = getAnimState(view);
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        // State 1 means a slide-in is already under way.
        if (state == 1) {
            return;
        }
        // Any running animator stored on the view is cancelled before the visibility change below.
        // Cancelling calls its end listener at once, so if that listener hides the view, the
        // VISIBLE set afterwards still wins.
        Object tag = view.getTag(R.id.edit_mode_layout_animator);
        if (tag instanceof Animator) {
            Animator animator = (Animator) tag;
            if (animator.isRunning()) {
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                animator.cancel();
            }
        }
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        view.setVisibility(View.VISIBLE);
        // The panel starts displaced by the full offset, which matches SlideDownUpdateListener's
        // value at fraction 0, so the first frame does not jump.
        float translation = offset;
        view.setTranslationY(translation);
        if (typeFaceTextView != null) {
            typeFaceTextView.setTranslationY(translation);
        }
        // The state is set before start(), so any slideIn call made while this animation runs
        // returns early.
        view.setTag(R.id.edit_mode_layout_anim_state, 1);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(300L);
        valueAnimator.addUpdateListener(new SlideDownUpdateListener(offset, view, typeFaceTextView));
        valueAnimator.addListener(new EditSlideInEndListener(view, typeFaceTextView, offset, editModeTransitionHolder));
        view.setTag(R.id.edit_mode_layout_origin_bottom_margin, Integer.valueOf(offset));
        // Storing the animator lets a later call find and cancel it; EditSlideInEndListener clears
        // this tag when the animation ends.
        view.setTag(R.id.edit_mode_layout_animator, valueAnimator);
        valueAnimator.start();
    }
}
