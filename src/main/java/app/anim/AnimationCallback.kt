package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScroller
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import ui.animation.FrameAnimator

class AnimationCallback(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationCancel(animator)
                (target as FastScroller).s = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animator)
                (target as FastScroller).s = false
            }
            2 -> (target as com.google.android.material.textfield.a_2).a.setEndIconVisible(false)
            3 -> {
                StringLookup.decodeString("", "")
                (target as AdjustPartGuideHelper).resetViews()
            }
            4 -> {
                StringLookup.decodeString("", "")
                target as HslHelper
                target.hslPanelBinding.animatedView.setVisibility(View.GONE)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationRepeat(animator)
                target as FrameAnimator
                target.currentIndex = (target.currentIndex + 1) % target.config.items.size
                target.indexChanged = true
            }
            else -> super.onAnimationRepeat(animator)
        }
    }
}
