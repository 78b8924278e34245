/*
 * Counterpart of HideViewsAnimatorListener. It makes the indicator and each non-null view VISIBLE
 * when the show animation starts, so they are on screen while they animate in. The end, cancel and
 * repeat callbacks do nothing, so whatever translation the animation leaves in place stays.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.Animator;
import android.view.View;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ShowViewsAnimatorListener implements Animator.AnimatorListener {
    public final MagicIndicator indicator;
    public final View[] views;

    public ShowViewsAnimatorListener(MagicIndicator indicator, View[] views) {
        this.indicator = indicator;
        this.views = views;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Visibility is set at start rather than at end because a GONE view would not draw any of the
     * animation.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.indicator.setVisibility(View.VISIBLE);
        // Null entries are skipped, so optional views may be passed as null.
        for (View view : this.views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
