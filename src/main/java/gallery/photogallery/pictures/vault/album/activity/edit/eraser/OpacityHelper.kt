/*
 * Drives the opacity panel for stickers in the image editor. A 0–100 seek bar sets the focused
 * sticker's alpha through AddImageManager, and each finished change or sticker move is recorded as
 * an OpacityStep in a lazily created OpacityHistory. init, also reached through show, must run
 * first: it slides the panel in, wires undo, redo, compare and the seek bar, stores every
 * sticker's starting opacity in opacityMap and seeds the history with the focused sticker's
 * original step. Undo and redo move the history index and restore the saved sticker layout and
 * alpha. Coroutine work runs through runInContinueScope on the activity's lifecycle scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.annotation.SuppressLint
import android.os.Parcelable
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.base.BaseApplication

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.OpacityHistory
import com.lanbetec.addimage.step.OpacityOperationType
import com.lanbetec.addimage.step.OpacityStep
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.PhotoEditor as FilterState
import com.lanbetec.photoeditor.util.awaitViewPost

import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator as PanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorOpacityPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import kotlinx.coroutines.flow.collectLatest

import lib.editor.widget.GradientSeekBar

import me.selnotec.imaging.view.image.IStickImageView
import me.selnotec.imaging.core.IMGImageData
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

import analytics.EventTracker

import java.util.HashMap

import kotlin.math.ceil

/**
 * Registered as the seek bar's listener in init, so progress arrives as a percent from 0 to 100
 * and is converted to alpha from 0 to 255 before it reaches the sticker.
 */
class OpacityHelper(
    private val activity: EditorActivity,
    val panelContainer: FrameLayout,
    private val editView: CompositeEditView?,
    private val bottomOffset: Int,
    val binding: EditorOpacityPanelBinding,
    private val addImageBinding: EditorAddImagePanelBinding,
    private val filterState: FilterState,
    private val panelAnimator: PanelAnimator
) : GradientSeekBar.OnSeekBarChangeListener {
    val addImageManager: AddImageManager = activity.addImageManager
    /**
     * Created on the first getHistory call and never replaced, so steps persist across repeated
     * show calls for as long as this helper lives.
     */
    private val historyDelegate = lazy { OpacityHistory() }
    /**
     * Maps a sticker's viewId to its opacity in percent as it was when init last ran; lookups for
     * an unknown id fall back to 100, fully opaque.
     */
    val opacityMap: MutableMap<Long, Int?> = HashMap()

    init {
        // Record a step whenever the sticker is moved or scaled while editing opacity
        runInContinueScope {
            addImageManager.alignFlow.collectLatest {
                // Moves made in other edit modes are ignored, so only layout changes made while
                // the opacity panel is active enter this history.
                if (addImageManager.editType != ComposeEditType.COMPOSE_OPACITY) {
                    return@collectLatest
                }
                val rects = SparseArray<Parcelable>()
                // The whole sticker hierarchy state is captured so that undo can restore positions
                // and scales together with alpha.
                addImageManager.stickerView.imgView.saveHierarchyState(rects)
                val imgData = (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData())
                getHistory().addStep(
                    OpacityStep(
                        imgData.imgAlpha,
                        imgData.viewId,
                        rects,
                        OpacityOperationType.SCALE_MOVE
                    )
                )
            }
        }
    }

    suspend fun showSecondPanel(view: EditorOpacityPanelBinding) {
        panelContainer.setInvisible()
        panelContainer.removeAllViews()
        panelContainer.addView(view.root)

        // Waits for the container to lay out the new panel, so measuredHeight below is the panel's
        // real height and not that of an unmeasured view.
        panelContainer.awaitViewPost()

        // The edit view's bottom offset becomes the panel height minus the bottomOffset given to
        // the constructor.
        editView?.bottomOffset = view.root.measuredHeight - bottomOffset
        val rootLayout = view.root
        val addOpacityPanelRoot = addImageBinding.root
        panelAnimator.showPanel(panelContainer, rootLayout, addOpacityPanelRoot, {}, {})

        filterState.setEditState(3)
    }

    override fun onProgressChanged(seekBar: GradientSeekBar?, progress: Int) {
        // Live preview while dragging; for example progress 50 becomes alpha 127.
        // onStopTrackingTouch applies the final value again with the two flags swapped.
        addImageManager.applyStickerAlpha(progressToAlpha(progress), true, false, (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData()).viewId)
    }

    override fun onStopTrackingTouch(seekBar: GradientSeekBar?, progress: Int) {
        val imgData = (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData())
        val viewId = imgData.viewId
        // No step is recorded for a viewId of 0, the same id that toRedoOrUndo skips.
        if (viewId == 0L) {
            return
        }

        addImageManager.applyStickerAlpha(progressToAlpha(progress), false, true, (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData()).viewId)

        // Puts the sticker's starting opacity from opacityMap into the history before the new
        // value, so undo can go back to it.
        saveOriginalStep(
            opacityMap[viewId] ?: 100,
            viewId, OpacityOperationType.SCALE_MOVE
        )

        // 2.保存当前操作
        val rects = SparseArray<Parcelable>()
        addImageManager.stickerView.imgView.saveHierarchyState(rects)
        // The step stores alpha on the 0 to 255 scale, not percent, along with the layout snapshot
        // taken just above.
        getHistory().addStep(OpacityStep(progressToAlpha(progress), viewId, rects))

        updateCompareButton(getHistory().steps)
    }

    // Adds the sticker's original opacity as a step if the history has none for it yet
    fun saveOriginalStep(originalOpacity: Int, viewId: Long, type: OpacityOperationType) {
        val trackData: List<OpacityStep>
        val rects = SparseArray<Parcelable>()
        addImageManager.stickerView.imgView.saveHierarchyState(rects)
        // With an empty history the original step is appended straight to the list rather than
        // through addStep, and the compare button is left as it is.
        if (getHistory().steps.isEmpty()) {
            getHistory().steps.add(
                OpacityStep(
                    progressToAlpha(originalOpacity),
                    viewId,
                    rects,
                    type
                )
            )

            return
        } else {
            // Scans for any step with this viewId and adds the original step only when the scan
            // reaches the last step without a match, so a sticker already in the history gets no
            // second original step.
            for (index in 0..<getHistory().steps.size) {
                val step: OpacityStep = getHistory().steps.get(index)
                if (step.viewId == viewId) {
                    break
                }

                if (index == getHistory().steps.size - 1) {
                    getHistory().addStep(
                        OpacityStep(
                            progressToAlpha(originalOpacity),
                            viewId,
                            rects,
                            type
                        )
                    )
                    break
                }
            }

            // Only steps up to the current index count, so steps that were undone are ignored when
            // deciding about the compare button.
            val lastIndex: Int = getHistory().currentIndex
            trackData = getHistory().steps.subList(0, lastIndex + 1)
            updateCompareButton(trackData)
        }
    }

    fun getHistory(): OpacityHistory {
        return historyDelegate.value
    }

    fun hideSecondPanel(view: EditorOpacityPanelBinding) {
        // Hiding is skipped while the panel is already hidden or an animation is running, so no
        // second, overlapping animation starts.
        if (panelContainer.isVisible && panelAnimator.isIdle()) {
            val rootLayout = view.root
            val addOpacityPanelRoot = addImageBinding.root
            panelAnimator.hidePanel(panelContainer, rootLayout, addOpacityPanelRoot, {}, {})
            filterState.resetEditState()
        }
    }

    /** The add-image panel's opacity item opens the panel here (AddImageClickHandler). */
    fun show() = init()

    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        // Launched and not awaited, so the rest of init runs before the panel has been laid out
        // and animated.
        runInContinueScope {
            showSecondPanel(binding)
        }

        // Set early so the alignFlow collector starts recording moves as opacity steps.
        addImageManager.setCurrentEditType(ComposeEditType.COMPOSE_OPACITY)
        setOnClickListenerInCoroutine({ runInContinueScope { toRedoOrUndo(false) } }, binding.ivUndo)
        setOnClickListenerInCoroutine({ runInContinueScope { toRedoOrUndo(true) } }, binding.ivRedo)

        DimensionUtil.getScreenWidth(BaseApplication.getInstance())
        DimensionUtil.dpToPx(BaseApplication.getInstance(), 12f)

        // The 0 to 100 range matches the percent values from alphaToProgress and in opacityMap.
        binding.seekBar.apply {
            setLeftAndRight(true)
            setVerbose(false)
            min = 0
            max = 100
            showDot = false
            range = 100

            setColors(
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041)
            )

            setOnSeekBarChangeListener(this@OpacityHelper)
        }

        // Holding the compare button previews the sticker's original opacity
        binding.ivCompare.setOnTouchListener { _, event ->
            val viewId = (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData()).viewId
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    addImageManager.applyStickerAlpha(progressToAlpha(opacityMap[viewId] ?: 100), true, false, viewId)

                // Releasing or cancelling restores the seek bar's current value, so a preview
                // never changes the sticker's stored opacity.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    addImageManager.applyStickerAlpha(progressToAlpha(binding.seekBar.progress), true, false, viewId)
            }
            true
        }

        // With no focused sticker the bar starts from alpha 255, which alphaToProgress turns into
        // 100.
        binding.seekBar.setProgress(
            alphaToProgress(
                addImageManager.stickerView.currentFocusSticker?.imgData?.imgAlpha ?: 255
            )
        )

        opacityMap.clear()
        for (s: IStickImageView in addImageManager.stickerView.imgView.allStickers.filterIsInstance<IStickImageView>()) {
            // Uses the same rounding as alphaToProgress: alpha 128 gives ceil(50.2), which is 51.
            opacityMap[s.imgData.viewId] =
                ceil(s.imgData.imgAlpha * 100 * 1.0f / 255).toInt()
        }

        // Both start disabled; the state collector below turns them on only once the history
        // reports that an undo or redo exists.
        binding.ivUndo.isEnabled = false
        binding.ivRedo.isEnabled = false

        binding.ivCompare.setInvisible()

        runInContinueScope {
            getHistory().state.collectLatest {
                // A state in which neither is possible leaves the buttons as they were instead of
                // disabling them again.
                if (it.canUndo || it.canRedo) {
                    binding.ivRedo.isEnabled = it.canRedo
                    binding.ivUndo.isEnabled = it.canUndo

                    binding.ivRedo.alpha = if (it.canRedo) 1f else 0.5f
                    binding.ivUndo.alpha = if (it.canUndo) 1f else 0.5f

                    binding.ivRedo.setVisible()
                    binding.ivUndo.setVisible()
                }
            }
        }

        EventTracker.logEvent(StringDecoder.decode("", ""))

        val imgData = (addImageManager.getFocusedSticker()?.imgData ?: IMGImageData())
        // Seeds the history with the focused sticker's starting opacity so the first undo has a
        // step to return to.
        saveOriginalStep(
            opacityMap[imgData.viewId] ?: 100,
            imgData.viewId, OpacityOperationType.SCALE_MOVE
        )
    }

    internal suspend fun toRedoOrUndo(redo: Boolean) {
        val step: OpacityStep
        if (redo) {
            val history = getHistory()
            // The index is clamped to the step list, so a redo at the newest step or an undo at
            // the first step only refreshes the state and reapplies that same step.
            if (history.currentIndex < history.steps.lastIndex) {
                history.currentIndex++
            }
            history.updateState()
            step = history.steps[history.currentIndex]
        } else {
            val history = getHistory()
            if (history.currentIndex > 0) {
                history.currentIndex--
            }
            history.updateState()
            step = history.steps[history.currentIndex]
        }

        // A step with viewId 0 still moves the index but changes nothing on screen.
        if (step.viewId == 0L) {
            return
        }

        binding.seekBar.setProgress(alphaToProgress(step.alpha))
        // The layout snapshot is restored first, and then the step's sticker is focused again if
        // it can still be found.
        addImageManager.stickerView.imgView.restoreHierarchyState(step.stickersState)
        val stickerView = addImageManager.findSticker(step.viewId)
        if (stickerView != null) {
            addImageManager.stickerView.imgView.focusSticker = stickerView
        }

        // Alpha and the erase-filter refresh run in a separate coroutine, after the seek bar and
        // layout have already been restored.
        runInContinueScope {
            addImageManager.setStickersTransparent(false)
            addImageManager.stickerView.imgView.invalidate()
            addImageManager.applyStickerAlpha(step.alpha, false, true, step.viewId)

            val filter = addImageManager.getCurrentEraseState()
            if (filter != null) {
                filter.setDirty(true)
                addImageManager.gpuAttachHandler.refreshPieceBitmap(filter)
            }

            val lastIndex = getHistory().currentIndex
            updateCompareButton(getHistory().steps.subList(0, lastIndex + 1))
        }
    }

    /**
     * An empty list hides the button; otherwise it is shown only when an erase state exists and
     * the alphas of its first and second FilterProperty differ.
     */
    fun updateCompareButton(trackData: List<OpacityStep>) {
        if (trackData.isEmpty()) {
            binding.ivCompare.setInvisible()
        } else {
            val filter = addImageManager.getCurrentEraseState()
            binding.ivCompare.setVisibleOrGone(
                filter != null && (filter.filterState.first as FilterProperty).alpha != (filter.filterState.second as FilterProperty).alpha
            )
        }
    }

    fun runInContinueScope(block: suspend () -> Unit) {
        // launchWhenCreated runs the block only while the activity is at least CREATED, suspends
        // it below that state and cancels it when the lifecycle is destroyed.
        activity.lifecycleScope.launchWhenCreated {
            block()
        }
    }

    private fun progressToAlpha(progress: Int): Int {
        // Converts percent to a 0 to 255 alpha by truncating: 50 gives 127.5, which becomes 127.
        return (progress / 100.0 * 255).toInt()
    }

    fun alphaToProgress(imgAlpha: Int): Int {
        // Converts a 0 to 255 alpha to percent by rounding up, so the round trip holds: 127 gives
        // 49.8, which becomes 50.
        return ceil(imgAlpha / 255.0f * 100).toInt()
    }
}
