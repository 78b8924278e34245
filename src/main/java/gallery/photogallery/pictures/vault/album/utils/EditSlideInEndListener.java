/*
 * Finishes a slide-in started by ViewAnimationHelper.slideIn. When the animator ends, it clears
 * the leftover translation on the panel and its optional label, zeroes the panel's bottom margin,
 * and resets the two view tags that slideIn uses to track the animator and its state. Putting the
 * state tag back to 0 lets a later slideIn call run again, because slideIn returns early while the
 * tag reads 1.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

public final class EditSlideInEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final EditModeModel.EditModeTransitionHolder modelHolder;
    public final TypeFaceTextView textView;

    public EditSlideInEndListener(View view, TypeFaceTextView typeFaceTextView, int offset, EditModeModel.EditModeTransitionHolder editModeTransitionHolder) {
        this.view = view;
        this.textView = typeFaceTextView;
        this.modelHolder = editModeTransitionHolder;
    }

    /**
     * Nothing happens on cancel itself, but Animator.cancel also calls onAnimationEnd, so a
     * cancelled slide-in still gets the full reset below.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        view.setTranslationY(0.0f);
        View view2 = this.textView;
        if (view2 != null) {
            view2.setTranslationY(0.0f);
        }
        // Only margin-based layout params have a bottom margin, so other layouts are left as they
        // are. setLayoutParams is called again so the view re-lays out with the zeroed margin.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.bottomMargin = 0;
            view.setLayoutParams(marginLayoutParams);
        }
        view.setTag(R.id.edit_mode_layout_animator, null);
        // State 0 is what getAnimState reports for an idle view, so slideIn will accept the next
        // call.
        view.setTag(R.id.edit_mode_layout_anim_state, 0);
        this.modelHolder.owner.getClass();
    }
}
