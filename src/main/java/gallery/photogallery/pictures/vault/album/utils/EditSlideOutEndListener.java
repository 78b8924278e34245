/*
 * Finishes the slide-out of an edit-mode panel. When the animator ends, it returns the panel and
 * its optional label to zero translation and zero bottom margin, hides the panel, and resets the
 * animator and state tags that ViewAnimationHelper reads. It then looks at the owning
 * BaseEditModeModel's bottom binding and hides its divider line if that line is showing. Because
 * translation and margin are reset before hiding, the panel is already at rest when it is shown
 * again.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

public final class EditSlideOutEndListener extends AnimatorListenerAdapter {

    public final TypeFaceTextView textView;
    public final View view;
    public final EditModeModel.EditModeDismissHolder modelHolder;

    public EditSlideOutEndListener(View view, TypeFaceTextView typeFaceTextView, EditModeModel.EditModeDismissHolder editModeDismissHolder) {
        this.view = view;
        this.textView = typeFaceTextView;
        this.modelHolder = editModeDismissHolder;
    }

    /**
     * Left empty because Animator.cancel also invokes onAnimationEnd, so the cleanup still runs
     * when the animation is cancelled.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        view.setTranslationY(0.0f);
        TypeFaceTextView typeFaceTextView = this.textView;
        if (typeFaceTextView != null) {
            typeFaceTextView.setTranslationY(0.0f);
        }
        // Only MarginLayoutParams carry a bottom margin. The params are set again so the layout
        // picks up the zero.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.bottomMargin = 0;
            view.setLayoutParams(marginLayoutParams);
        }
        // GONE rather than INVISIBLE, so the dismissed panel no longer takes layout space.
        view.setVisibility(View.GONE);
        view.setTag(R.id.edit_mode_layout_animator, null);
        // With the state at 0, ViewAnimationHelper.slideIn can start a new slide-in, since it only
        // refuses while the tag reads 1.
        view.setTag(R.id.edit_mode_layout_anim_state, 0);
        BaseEditModeModel baseEditModeModel = this.modelHolder.owner;
        baseEditModeModel.getClass();
        BottomOperateBinding bottomOperateBinding = baseEditModeModel.bottomBinding;
        // bottomBinding may be null when no bottom bar is bound, and the line is only changed
        // while it is VISIBLE.
        if (bottomOperateBinding != null && bottomOperateBinding.lineView.getVisibility() == View.VISIBLE) {
            bottomOperateBinding.lineView.setVisibility(View.GONE);
        }
    }
}
