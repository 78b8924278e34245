/*
 * Runs the photo editor's panel transitions by turning each ValueAnimator's 0..1 or 1..0 fraction
 * into a view's translationY or alpha, usually scaled by a measured height, and grouping the
 * animators in AnimatorSets. Three slots keep the latest set so it can be cancelled or queried:
 * currentAnimator (crossfade, slide-in, showPanel), adjustRangeAnimator (switchAdjustPanel) and
 * hideAnimator (hidePanelContainer, read by isHideAnimatorIdle and isIdle). panelAnimating is set
 * when a show or hide transition starts and cleared by its end listener; animatingState is set
 * false when an editor panel starts showing or hiding. Start callbacks run right after start(),
 * end callbacks from listeners. Views must already be measured, because every offset is read from
 * measuredHeight.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.dispatch9.ActionInvoker3
import app.sticker.overlay.AnimationUpdateDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.ApplyRangeStyleAction
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DisableRangePanelsAction
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HideRangePanelAction
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds no views of its own: every method takes its targets as arguments, and only the animator
 * slots and the two flags persist between calls.
 */
class EditorPanelAnimator {
    /**
     * Latest set from crossfadePanel, slideGroupIn or showPanel; the first two cancel it if it is
     * still running before they start a new one.
     */
    var currentAnimator: AnimatorSet? = null
    /**
     * Latest set from switchAdjustPanel, cancelled at the start of the next call so two adjust
     * switches never drive the same views.
     */
    var adjustRangeAnimator: AnimatorSet? = null
    /**
     * Latest set from hidePanelContainer; isHideAnimatorIdle reports false while it runs.
     */
    var hideAnimator: AnimatorSet? = null
    /**
     * Set false when showEditorPanel or hideEditorPanel starts; after hideEditorPanel only the
     * nested listeners set it true again, and only when told to reset.
     */
    val animatingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Read-only view of animatingState for collectors outside this class.
     */
    val animatingFlow: StateFlow<Boolean> = animatingState.asStateFlow()
    /**
     * True from the start of a show or hide transition until its end listener or
     * CancelResetListener clears it.
     */
    var panelAnimating: Boolean = false

    /**
     * Cancels a running currentAnimator, then plays a rising (0→1) and a falling (1→0) animator in
     * parallel on contentLayout through two update dispatchers; isShort picks 200 ms, otherwise
     * 300 ms.
     */
    fun crossfadePanel(
        contentLayout: ViewGroup,
        onShown: () -> Unit = {},
        onHidden: () -> Unit = {},
        isShort: Boolean = true,
    ) {
        if (currentAnimator != null && currentAnimator!!.isRunning) {
            currentAnimator!!.cancel()
        }

        val animDuration = if (isShort) 200L else 300L

        val animator1 = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = animDuration
            addUpdateListener(EditorAnimationUpdater(contentLayout, 1))
        }

        val animator2 = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = animDuration
            addUpdateListener(AnimationUpdateDispatcher(contentLayout, 3))
        }

        currentAnimator = AnimatorSet().apply {
            playTogether(animator1, animator2)
            start()
            // onShown runs as soon as the set starts, not when it finishes; onHidden is handed to
            // the end listener added next.
            onShown.invoke()
            this.addListener(ViewRemovingAnimatorListener(onHidden, contentLayout))
        }
    }

    fun slideGroupInWithDefaults(
        groupView: ViewGroup,
        onStart: () -> Unit = {},
        onEnd: () -> Unit = {},
    ) {
        // Same as slideGroupIn with a 200 ms duration.
        slideGroupIn(groupView, onStart, onEnd, 200L)
    }

    fun slideGroupIn(
        groupView: ViewGroup,
        onStart: () -> Unit,
        onEnd: () -> Unit,
        duration: Long,
    ) {
        if (currentAnimator != null && currentAnimator!!.isRunning) {
            currentAnimator!!.cancel()
        }

        // Moves the group down by its full measured height before the first frame, so it starts
        // out of place rather than at rest.
        groupView.setTranslationY(groupView.getMeasuredHeight().toFloat())

        val animator1 = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            this.duration = duration
            addUpdateListener { valueAnimator: ValueAnimator ->
                val floatValue = valueAnimator.animatedValue as Float
                // The fraction falls from 1 to 0, so the offset shrinks to zero: with a height of
                // 400, a value of 0.25 leaves the group 100 px below rest.
                groupView.setTranslationY(floatValue * groupView.getMeasuredHeight())
            }
        }

        val animator2 = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            this.duration = duration
            addUpdateListener { valueAnimator: ValueAnimator ->
                val floatValue = valueAnimator.animatedValue as Float
                // Alpha rises from 0 to 1 over the same duration as the slide.
                groupView.setAlpha(floatValue)
            }
        }

        currentAnimator = AnimatorSet().apply {
            playTogether(animator1, animator2)
            start()
            // Made visible only after start(), once the offset from above is in place.
            groupView.setVisible()
            onStart.invoke()
            // onEnd is registered on both the end and the cancel callbacks, so a cancelled slide
            // still reaches the caller.
            addListener(AnimatorEndCallback(onEnd, this@EditorPanelAnimator))
            addListener(AnimatorCancelCallback(onEnd, this@EditorPanelAnimator))
        }
    }

    // Slides the panel container, fades the parent root in and hides the container when done.
    fun hidePanelContainer(
        flPanelContainer: View,
        view: View,
        parentBindRoot: View,
        onStart: () -> Unit,
        onEnd: () -> Unit,
    ) {
        // The view is kept in a Ref and its height is read on every frame, so a height change
        // during the slide is followed.
        val viewRef = Ref.ObjectRef<View>()
        viewRef.element = view
        // Starts from the resting position; the slide then moves the container down by the view's
        // height.
        flPanelContainer.setTranslationY(0.0f)

        val slideAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 300L
            // With a view height of 300, a fraction of 0.5 puts the container 150 px down, and 300
            // px at the end.
            addUpdateListener { flPanelContainer.translationY = (it.animatedValue as Float) * viewRef.element.measuredHeight }
        }

        val parentFadeAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 300L
            addUpdateListener(AnimationUpdateDispatcher(parentBindRoot, 6))
        }

        val animatorSet = AnimatorSet()
        panelAnimating = true
        // The fade runs only after the slide completes, so the whole transition takes 600 ms.
        animatorSet.play(parentFadeAnim).after(slideAnim)
        // An interpolator set on the AnimatorSet applies to both child animators.
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
        onStart.invoke()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                panelAnimating = false
                // INVISIBLE keeps the container's layout space while hiding it; panelAnimating is
                // cleared before onEnd runs.
                flPanelContainer.setVisibility(View.INVISIBLE)
                onEnd.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        // Stored after start() so isHideAnimatorIdle and isIdle can poll it.
        hideAnimator = animatorSet
    }

    /**
     * Returns true when no hide set has been stored yet, or when the stored one is no longer
     * running.
     */
    fun isHideAnimatorIdle(): Boolean {
        val animator = hideAnimator
        if (animator != null) {
            if (animator.isRunning) {
                return false
            }
        }
        return true
    }

    /**
     * On cancel, sets animatingState true when resetState is set, and always clears
     * panelAnimating.
     */
    class CancelResetListener(
        private val resetState: Boolean,
        private val panel: EditorPanelAnimator,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            if (this.resetState) {
                this.panel.animatingState.value = true
            }
            this.panel.panelAnimating = false
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * On end, sets animatingState true when resetState is set, runs onEnd, then clears
     * panelAnimating.
     */
    class EndCallbackListener(
        private val resetState: Boolean,
        private val panel: EditorPanelAnimator,
        private val onEnd: () -> Unit,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (this.resetState) {
                this.panel.animatingState.value = true
            }
            // onEnd runs while panelAnimating is still true, because the flag is cleared only on
            // the next line.
            this.onEnd.invoke()
            this.panel.panelAnimating = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Reverses hideEditorPanel: it first lowers the image view by the panel's height, then brings
     * the top options and the crop layout back from off-screen; the end listener gets the binding,
     * the panel and block.
     */
    fun showEditorPanel(
        binding: ActivityEditorBinding,
        isCropped: Boolean,
        currentPanel: View,
        block: () -> Unit,
    ) {
        // Puts the options bar one full height above its resting spot; the crop layout below is
        // pushed one height down, and both slide back to zero.
        binding.optionsLayout.translationY = (-binding.optionsLayout.measuredHeight.toFloat())
        // Enables again the controls that hideEditorPanel disables when it animates the top bar
        // out.
        binding.subtitleText.setEnabled(true)
        binding.doneIcon.setEnabled(true)

        binding.cropLayout.translationY = (binding.cropLayout.measuredHeight.toFloat())

        // The view that moves depends on whether the image is cropped.
        val originalView = if (isCropped) binding.imageEditLayout else binding.mosaicFrame
        originalView.translationY = 0.0f

        val animator1 = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 200L
            // (1 − v) goes from 0 to 1, so the view moves down to the panel's height: with a panel
            // of 300, v = 0.5 gives 150.
            addUpdateListener { originalView.translationY = (1f - it.animatedValue as Float) * currentPanel.measuredHeight }
        }

        val animator2 = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            addUpdateListener {
                // hidden falls from 1 to 0, bringing options from −height to 0 and the crop layout
                // from +height to 0.
                val hidden = 1f - it.animatedValue as Float
                binding.optionsLayout.translationY = -hidden * binding.optionsLayout.measuredHeight
                binding.cropLayout.translationY = hidden * binding.cropLayout.measuredHeight
            }
        }

        val animatorSet = AnimatorSet().apply {
            // The two steps play one after the other, 400 ms in total.
            playSequentially(animator1, animator2)
            this.interpolator = AccelerateDecelerateInterpolator()
        }

        panelAnimating = true
        // Cleared before start(); the end listener added below receives this animator as its last
        // argument.
        animatingState.value = false
        animatorSet.start()

        animatorSet.addListener(RemoveViewOnEndListener2(binding, currentPanel, block, this))
    }

    /**
     * Slides one or more layouts of the fix-range panel up from below while the adjust panel is
     * driven from 1 to 0; block1 chooses between moving the whole root and moving its three parts.
     */
    fun switchAdjustPanel(
        adjustRangePanelContainer: FrameLayout,
        mainBinding: EditorFixRangePanelBinding,
        adjustPanelBinding: EditorAdjustPanelBinding,
        block1: Boolean,
        block2: DisableRangePanelsAction,
        block3: ApplyRangeStyleAction,
    ) {
        // A switch already in progress is cancelled before its slot is replaced.
        if (adjustRangeAnimator != null) {
            adjustRangeAnimator!!.cancel()
        }

        adjustRangeAnimator = AnimatorSet()

        // block1 true moves only the panel root; otherwise containerThree, containerOne and the
        // bottom panel move together.
        val rootLayouts = if (block1) {
            listOf(mainBinding.root)
        } else {
            listOf(mainBinding.containerThree, mainBinding.containerOne, mainBinding.bottomPanel.root)
        }

        val hostView = if (block1) adjustRangePanelContainer else mainBinding.containerThree

        var fadingAlphaAnimator: ValueAnimator? = null

        if (block1) {
            // These three views start fully transparent and fade in over 300 ms;
            // ShowViewsOnEndListener gets the same list.
            val viewsToAlphaFade = listOf<View>(mainBinding.animationView, mainBinding.iconView1, mainBinding.textView)

            // Pre-hide dynamic UI components
            for (view in viewsToAlphaFade) {
                view.setAlpha(0f)
            }

            fadingAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 300L
                addUpdateListener(EditorPanelAnimationUpdater(viewsToAlphaFade, 1))
                addListener(ShowViewsOnEndListener(viewsToAlphaFade))
            }
        }

        // When block1 is false the offset is the sum of the three heights: 200 + 80 + 60 gives
        // 340, so every part starts 340 px down.
        val heightOffset = if (block1) {
            hostView.measuredHeight.toFloat()
        } else {
            (hostView.measuredHeight +
                    mainBinding.containerOne.measuredHeight +
                    mainBinding.bottomPanel.root.measuredHeight).toFloat()
        }

        // Initially offset targets outside of view visibility bounds downward
        for (layout in rootLayouts) {
            layout.translationY = heightOffset
        }

        val slideInAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 300L
            addUpdateListener { valueAnimator: ValueAnimator ->
                val progress = valueAnimator.animatedValue as Float
                for (targetLayout in rootLayouts) {
                    // With an offset of 340, a progress of 0.25 leaves each layout 255 px below
                    // rest.
                    targetLayout.translationY = (heightOffset * (1.0f - progress))
                }
            }
        }

        // Counts from 1 down to 0 on the adjust panel binding through the shared updater, mode 2.
        val slideOutAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 300L
            addUpdateListener(EditorAnimationUpdater(adjustPanelBinding, 2))
        }

        adjustRangeAnimator!!.apply {
            if (fadingAlphaAnimator != null) {
                playTogether(slideInAnim, fadingAlphaAnimator)
            } else {
                play(slideInAnim)
            }

            // with(slideInAnim) ties slideOut to slideIn's start, so every animator in the set
            // runs together for 300 ms.
            play(slideOutAnim).with(slideInAnim)
            this.interpolator = DecelerateInterpolator()
            start()

            // block2 runs immediately after start, not when the animation ends.
            block2.invoke()

        }

        // block3 runs when slideOutAnim ends, not when the whole set does.
        slideOutAnim.addListener(RunOnAnimationEndListener(block3))
    }

    /**
     * Reverses showEditorPanel: it first runs the bottom-panel listener from 1 to 0, then lifts
     * the image view back to rest; clearToolsUI decides whether the end and cancel listeners set
     * animatingState true.
     */
    fun hideEditorPanel(
        binding: ActivityEditorBinding,
        isCropped: Boolean,
        clearToolsUI: Boolean,
        currentPanel: View,
        animateTopHideOut: Boolean,
        block1: () -> Unit,
        block2: () -> Unit,
    ) {
        // The top bar is reset and its controls disabled only when it is animated out too; the
        // same flag is passed to the bottom listener.
        if (animateTopHideOut) {
            binding.optionsLayout.setTranslationY(0.0f)
            binding.subtitleText.setEnabled(false)
            binding.doneIcon.setEnabled(false)
        }

        binding.cropLayout.setTranslationY(0.0f)

        val originalView = if (isCropped) binding.imageEditLayout else binding.mosaicFrame

        // The view starts lowered by the panel's height, and the second step brings it back to 0.
        originalView.translationY = currentPanel.measuredHeight.toFloat()

        val panelFadeOut: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        panelFadeOut.duration = 200L
        panelFadeOut.addUpdateListener(BottomPanelAnimationListener(binding, animateTopHideOut))

        val hideOutAnim: ValueAnimator =
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 200L
                // v goes from 0 to 1, so the offset falls from the panel's height to 0: a panel of
                // 300 at v = 0.5 gives 150.
                addUpdateListener { originalView.translationY = (1f - it.animatedValue as Float) * currentPanel.measuredHeight }
            }

        AnimatorSet().apply {
            panelAnimating = true
            playSequentially(panelFadeOut, hideOutAnim)
            this.interpolator = AccelerateDecelerateInterpolator()
            start()
            // block1 runs right after start(); block2 waits for the end listener.
            block1.invoke()
            animatingState.value = false
            this.addListener(EndCallbackListener(clearToolsUI, this@EditorPanelAnimator, block2))
            addListener(CancelResetListener(clearToolsUI, this@EditorPanelAnimator))
        }
    }

    companion object
    {

        // Plays the fix-range root sliding down out of place (300 ms) together with the adjust
        // panel's entrance (400 ms), so the set lasts 400 ms.
        @JvmStatic
        fun switchToAdjustPanel(
            groupView: ViewGroup,
            fixRangePanelBinding: EditorFixRangePanelBinding,
            adjustPanelBinding: EditorAdjustPanelBinding,
            hideRangePanel: HideRangePanelAction,
            hideContainerNull: ActionInvoker3,
        ) {
            // Resets the adjust root to fully opaque before its entrance animation begins.
            adjustPanelBinding.root.setAlpha(1.0f)

            val sourceRootLayout = fixRangePanelBinding.root
            // The height is read once here, so a later resize does not change the exit distance.
            val containerHeight = sourceRootLayout.measuredHeight

            val sourceExitAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                duration = 300L
                addUpdateListener { animation: ValueAnimator ->
                    val value = animation.animatedValue as Float
                    // The fraction falls from 1 to 0, so the offset grows from 0 to the full
                    // height and moves the root below.
                    sourceRootLayout.setTranslationY((1.0f - value) * containerHeight)
                }
            }

            val targetEntranceAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 400L
                addUpdateListener(AnimationUpdateDispatcher(adjustPanelBinding, 5))
            }

            AnimatorSet().apply {
                playTogether(targetEntranceAnim, sourceExitAnim)
                this.interpolator = AccelerateInterpolator()
                start()
                // hideRangePanel runs right after start; the listener added next sits on the
                // entrance animator alone, not on the set.
                hideRangePanel.invoke()
                targetEntranceAnim.addListener(HideContainerOnEndListener(groupView, hideContainerNull))
            }
        }

        // Fades the parent root from 1 to 0, then slides the HSL container up from one child
        // height below to rest; block1 runs at start and block2 at the end.
        @JvmStatic
        fun showHslPanel(
            flHslPanelContainer: View,
            childBindingRoot: View,
            parentBindingRoot: View,
            block1: () -> Unit,
            block2: () -> Unit
        ) {
            val panelViewRef = Ref.ObjectRef<View>().apply {
                element = childBindingRoot
            }

            flHslPanelContainer.setVisibility(View.VISIBLE)
            // The height is read from the child view inside the container, so measure the child
            // first.
            flHslPanelContainer.setTranslationY(panelViewRef.element.measuredHeight.toFloat())

            val slideUpAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 300L
                addUpdateListener(ViewHeightTranslationListener(flHslPanelContainer, panelViewRef))
            }

            val fadeOutRefAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                duration = 300L
                addUpdateListener { parentBindingRoot.alpha = it.animatedValue as Float }
            }

            val residentAnimSet = AnimatorSet().apply {
                // The slide starts only after the 300 ms fade, 600 ms in total.
                play(slideUpAnim).after(fadeOutRefAnim)
                interpolator = DecelerateInterpolator()
                start()
                block1.invoke()
            }

            residentAnimSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    block2.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }
    }

    /**
     * Fades [parentBindRoot] out, then slides [flPanelContainer] (holding [view]) up into place: the
     * reverse of hidePanelContainer.
     */
    fun showPanel(
        flPanelContainer: View,
        view: View,
        parentBindRoot: View,
        onStart: () -> Unit,
        onEnd: () -> Unit,
    ) {
        // The container starts one view height below rest and becomes visible at once.
        flPanelContainer.translationY = view.measuredHeight.toFloat()
        flPanelContainer.visibility = View.VISIBLE
        val parentFadeAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 300L
            addUpdateListener { parentBindRoot.alpha = it.animatedValue as Float }
        }
        val slideAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 300L
            addUpdateListener { flPanelContainer.translationY = (it.animatedValue as Float) * view.measuredHeight }
        }
        val animatorSet = AnimatorSet()
        panelAnimating = true
        // The parent fades out first, then the container slides up; with a height of 300, a
        // fraction of 0.5 sits 150 px down.
        animatorSet.play(slideAnim).after(parentFadeAnim)
        animatorSet.interpolator = DecelerateInterpolator()
        // The end callback clears panelAnimating before calling onEnd.
        animatorSet.addListener(AnimatorEndCallback({ panelAnimating = false; onEnd() }, this))
        animatorSet.start()
        onStart.invoke()
        // Stored as currentAnimator, so a later crossfadePanel or slideGroupIn cancels it if it is
        // still running.
        currentAnimator = animatorSet
    }

    /**
     * Forwards to hidePanelContainer with the same arguments.
     */
    fun hidePanel(flPanelContainer: View, view: View, parentBindRoot: View, onStart: () -> Unit, onEnd: () -> Unit) =
        hidePanelContainer(flPanelContainer, view, parentBindRoot, onStart, onEnd)

    /**
     * Checks only the hide animator; the show, crossfade and adjust sets are not checked.
     */
    fun isIdle(): Boolean = isHideAnimatorIdle()
}
