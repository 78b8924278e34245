/*
 * Turns animator callbacks into per-kind actions: kind is fixed at construction and each override
 * switches on it, casting target to the type that kind expects. On end, kind 3 resets an
 * AdjustPartGuideHelper's views and kind 4 hides an HslHelper panel's animatedView. Kinds 0, 1 and
 * 2 throw UnsupportedOperationException from the callbacks they cover, and every other case falls
 * back to the adapter's empty default.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

/**
 * target is typed Any, so the caller must pair it with the matching kind; kind 3 with a target
 * that is not an AdjustPartGuideHelper fails with ClassCastException when the animation ends.
 */
class AnimationCallback(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            // 0 (the fast scroller's hide animation) and 1 (a frame animator's repeat): no caller of
            // this program builds these kinds.
            0 -> throw UnsupportedOperationException("AnimationCallback kind $kind")
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> throw UnsupportedOperationException("AnimationCallback kind $kind")
            // 2: Material's text-field end icon fade, reached only inside that library.
            2 -> throw UnsupportedOperationException("AnimationCallback kind $kind")
            3 -> {
                StringLookup.decodeString("", "")
                (target as AdjustPartGuideHelper).resetViews()
            }
            4 -> {
                StringLookup.decodeString("", "")
                // This cast also smart-casts target for the next line, so a wrong type throws
                // before any view is touched.
                target as HslHelper
                target.hslPanelBinding.animatedView.setVisibility(View.GONE)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            1 -> throw UnsupportedOperationException("AnimationCallback kind $kind")
            else -> super.onAnimationRepeat(animator)
        }
    }
}
