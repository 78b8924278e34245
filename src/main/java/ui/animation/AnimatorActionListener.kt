/*
 * Reacts to the start, end and cancel of animations with behaviour picked by mode, casting the
 * untyped target to the type that mode expects. Mode 4 disables the target at start and re-enables
 * it on both end and cancel, so a cancelled run does not leave it disabled. Mode 0 passes end
 * events on to an AppLogger's callbacks, and other modes reset, close or re-lay-out their target.
 * Modes without a branch fall back to the adapter's empty defaults.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.internal.overlay.zzu
import com.google.android.material.bottomappbar.BottomAppBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import app.anim.AnimationCallback
import app.overlay.ProgressOverlay
import reset.PatternResetAction
import com.lanbetec.photo.puzzle.PuzzleMatrixUtil as PuzzleMatrixHelper
import com.lanbetec.photo.puzzle.PuzzlePiece

/**
 * Only mode 6 accepts a null target; every other mode casts to a non-null type and throws if
 * target is null.
 */
class AnimatorActionListener(val target: Any?, val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        val b = target
        when (mode) {
            3 -> {
                (b as com.google.android.material.textfield.TextInputLayout).setEndIconVisible(true)
            }

            4 -> {
                val overlay = b as zzu
                overlay.setEnabled(false)
                overlay.a.setEnabled(false)
            }

            // Mode 8 does nothing at start; its visibility is settled from the final alpha at end.
            8 -> {
            }

            9 -> {
                val ignored = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        val b = target
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                val logger = b as AppLogger
                // The logger is told first, then each registered callback unless
                // callbacksSuppressed is set; a null animation skips every callback.
                AppLogger.onAnimationFinished(logger)
                val callbacks = logger.animationCallbacks
                if (callbacks != null && !logger.callbacksSuppressed) {
                    for (callback in callbacks as ArrayList<AnimationCallback>) {
                        callback.onAnimationEnd(animation ?: continue)
                    }
                }
            }

            4 -> {
                val overlay = b as zzu
                overlay.setEnabled(true)
                overlay.a.setEnabled(true)
            }

            5 -> {
                val piece = b as PuzzlePiece
                val values = PuzzleMatrixHelper.sharedValues
                // The move into bounds has ended: its matrix becomes the saved one.
                val matrix: Matrix = piece.transform
                // getValues copies the matrix's nine entries into the shared array.
                piece.transform.getValues(values)
                piece.setMatrix(matrix)
                piece.dirty = true
            }

            6 -> {
                val action = b as PatternResetAction?
                action?.run()
            }

            7 -> (b as EditOperateCoordinator).setBusy(false)
            8 -> {
                val imageView = b as ImageView
                // The comparisons are exact: only a fade ending at exactly 0f sets GONE and only
                // 1f sets VISIBLE, so a final alpha of 0.5f leaves visibility as it was.
                if (imageView.alpha == 0.0f) {
                    imageView.visibility = View.GONE
                } else if (imageView.alpha == 1.0f) {
                    imageView.visibility = View.VISIBLE
                }
            }

            1 -> {
                // A zero-length animation ends without touching the layout.
                if (animation != null && animation.duration == 0L) {
                    return
                }
                val layout = b as SmartRefreshLayout
                // The layout's rebound fields are its own; its public API closes a header or
                // footer that is left neither opening nor dragged.
                val state = layout.state
                // None needs no closing, and opening or dragging states are still in motion, so
                // only a header or footer left open otherwise is closed.
                if (state != RefreshState.None && !state.isOpening && !state.isDragging) {
                    layout.closeHeaderOrFooter()
                    return
                }
            }

            9 -> {
                val bar = b as BottomAppBar
                val ignored = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER
                // requestLayout makes the bar measure and lay out again once the animation has
                // finished.
                bar.requestLayout()
            }

            2 -> {
                val overlay = b as ProgressOverlay
                // Progress returns to 0 and the view is redrawn, so the overlay shows empty after
                // the run.
                overlay.progress = 0.0f
                overlay.view.invalidate()
            }

            else -> super.onAnimationEnd(animation)
        }

    }

    override fun onAnimationCancel(animation: Animator?) {
        val b = target
        when (mode) {
            // Animator also calls onAnimationEnd after a cancel, so mode 4 enables the same views
            // twice.
            4 -> {
                val overlay = b as zzu
                overlay.setEnabled(true)
                overlay.a.setEnabled(true)
            }

            else -> super.onAnimationCancel(animation)
        }

    }

    private fun handleAnimation(animation: Animator?) {
    }

    /**
     * 从 zzu 转换过来的快捷构造函数
     */
    constructor(overlay: zzu) : this(overlay, 4)
}
