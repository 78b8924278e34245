/*
 * When a hide animation ends, sets the indicator and every non-null view in the array to GONE and
 * puts each view's translationY back to 0, so a later show starts from the resting position.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HideViewsAnimatorListener extends AnimatorListenerAdapter {
    public final MagicIndicator indicator;
    public final View[] views;

    public HideViewsAnimatorListener(MagicIndicator indicator, View[] views) {
        this.indicator = indicator;
        this.views = views;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.indicator.setVisibility(View.GONE);
        // Null entries are skipped, so callers can pass optional views as null.
        for (View view : this.views) {
            if (view != null) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0.0f);
            }
        }
    }
}
