/*
 * Defines how collage panels enter, and two animations on EditorPanelAnimator. showPanel slides
 * one panel up from below while fading it in. hideAllPanel slides every visible panel down, then
 * hides the panels and their container. Both store their set in currentAnimator, so starting
 * either one cancels the other if it is still running.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator

/** How a collage panel comes in: up from the bottom, over a dimmed backdrop or none. */
enum class PanelAnimationStyle {
    BOTTOM_UP,
    BOTTOM_UP_NOBACKGROUND
}

/** Shows [panel] inside [panelContainer], sliding it up from its own height. */
fun EditorPanelAnimator.showPanel(
    panel: View,
    panelContainer: View,
    animationStyle: PanelAnimationStyle,
    addBackgroundLayer: Boolean
) {
    currentAnimator?.takeIf { it.isRunning }?.cancel()
    // Only BOTTOM_UP with addBackgroundLayer dims the container. BOTTOM_UP_NOBACKGROUND stays
    // transparent even when a layer is asked for.
    val dim = addBackgroundLayer && animationStyle == PanelAnimationStyle.BOTTOM_UP
    // A translucent black dims what lies behind the panel.
    panelContainer.setBackgroundColor(if (dim) 0x66000000 else Color.TRANSPARENT)
    panelContainer.visibility = View.VISIBLE
    panel.visibility = View.VISIBLE
    // An unmeasured panel has height 0, so the container's height is used as the start offset. For
    // example, an unmeasured panel in an 800 px container starts 800 px below its resting place.
    val height = (if (panel.measuredHeight > 0) panel.measuredHeight else panelContainer.measuredHeight).toFloat()
    currentAnimator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, height, 0f),
            ObjectAnimator.ofFloat(panel, View.ALPHA, 0f, 1f)
        )
        // The slide and the fade play together, each over 300 ms.
        duration = 300L
        start()
    }
}

/** Slides the shown panels down, hides them and their container, then calls [onAnimationFinish]. */
fun EditorPanelAnimator.hideAllPanel(
    editPanel: View,
    filterPanel: View,
    adjustPanel: View,
    panelContainer: View,
    onAnimationFinish: () -> Unit
) {
    currentAnimator?.takeIf { it.isRunning }?.cancel()
    // The visibility check is taken now, so only panels visible when the call starts are animated
    // and later hidden.
    val shown = listOf(editPanel, filterPanel, adjustPanel).filter { it.visibility == View.VISIBLE }
    currentAnimator = AnimatorSet().apply {
        // Each panel slides down by its own measured height, ending just out of view.
        playTogether(shown.map { ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, it.measuredHeight.toFloat()) })
        duration = 300L
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // translationY is put back to 0 once a panel is gone, so hidden panels rest at
                // their laid-out place.
                shown.forEach { it.visibility = View.GONE; it.translationY = 0f }
                panelContainer.visibility = View.GONE
                onAnimationFinish()
            }
        })
        start()
    }
}
