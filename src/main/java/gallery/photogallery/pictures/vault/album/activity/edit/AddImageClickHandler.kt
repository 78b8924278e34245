/*
 * Handles a tap on one tool in the add-image edit panel. A tap on the add tool is refused with a
 * toast once the editor holds as many image stickers as its limit; apart from that, only an
 * already selected option does anything. For a selected option, an active job is cancelled, and a
 * pending delay or a running panel animation also blocks the tap. When none of these holds, the
 * option and its type are recorded on the shared AddImageRVHelper, the type is applied to the
 * image manager, and the matching tool runs either inline or as a task launched through the
 * helper. Every selected tap then publishes the edit type to the helper's state flow and scrolls
 * the panel list to the tapped holder's position.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import analytics.EventTracker
import android.graphics.Matrix
import android.graphics.RectF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photo.component.edit.composite.view.getCurrentFocusSticker
import com.lanbetec.photo.component.edit.composite.view.setAutoToCenterMode
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.EraserHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import me.selnotec.imaging.view.image.erase.StickEraseView
import sticker.touch.ImageItem

/**
 * Instances are used as a click callback: the argument is never read and Unit is always returned.
 */
class AddImageClickHandler(private val helper: AddImageRVHelper, private val option: EditToolItem, private val scrollPositionProvider: ItemAdapter.BindingHolder) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val manager = helper.imageManager
        val count = manager.imageEditor().getComposeImageStickerCount()
        val max = manager.imageEditor().getIMGView().getStickerLimitCount()
        // Only COMPOSE_ADD is blocked by the limit. With a limit of 10 and 10 stickers, the add
        // tool shows the toast, while any other type falls through to the selected check below;
        // the toast text is formatted with the limit count as its single argument.
        if (count >= max && option.editType == ComposeEditType.COMPOSE_ADD) {
            val message = CompatUtil.getString((2131887419).toInt())
            ToastHelper.showWithDefaults((2131232041).toInt(), (2131232474).toInt(), com.applovin.impl.FormatCallbacks.format(arrayOf<Any>(manager.imageEditor().getIMGView().getStickerLimitCount()), (1).toInt(), message, "", ""))
        } else if (option.selected) {
            val job = manager.job
            // The first of these three guards that holds wins, and none of them applies the edit
            // type, but the state-flow update and scroll after this chain still run.
            if (job != null && job.isActive) {
                job.cancel()
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
            } else if (helper.isDelayActive) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
            } else if (helper.panelTransition.panelAnimating) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
            } else {
                // The current item, type and pending path are stored on the helper before the
                // branch for the type runs.
                helper.currentItem = option
                val currentType = (option.editType ?: ComposeEditType.NONE)
                helper.currentType = currentType
                manager.applyEditType(currentType)
                helper.pendingPath = manager.currentPath()
                // Falls back to an empty path when there is no focused sticker or it has no image
                // data; branches 4 and 5 pass this path on, while 2 and 9 use the source's
                // original path.
                val currentImagePath = manager.imageEditor().getCurrentFocusSticker()?.getImgData()?.getCurrentImagePath().orEmpty()
                var originalImgPath = manager.sourceInfo().getOriginalImgPath().orEmpty()
                // Opacity is looked up by the source view id and falls back to 7 when that view
                // has no stored entry; only branch 9 uses it.
                var opacity = helper.opacityMap[manager.sourceInfo().getViewId()] ?: (7)
                val editorBinding = helper.editorBinding
                // Branches are keyed by the ComposeEditType ordinal
                when (option.editType!!.ordinal) {
                    // This branch hides the blur frame as invisible and sets up erasing only when
                    // the focused sticker is a StickEraseView; with any other sticker it stops
                    // after hiding the frame.
                    7 -> {
                        val frame = editorBinding.blurFrame
                        CommonHelper.decodeString("", "")
                        frame.setInvisible()
                        val compositeView = editorBinding.compositeEditView
                        val focusSticker = compositeView.getIMGView().getFocusSticker()
                        if (focusSticker is StickEraseView) {
                            EventTracker.logEditAdd(CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                            val eraserFrame = editorBinding.blurFrame
                            val activity = helper.activity
                            val eraserPanel = activity.eraserPanelBinding
                            val addImagePanel = activity.addImagePanelBinding
                            val panelAnimatorHelper = activity.panelAnimatorHelper
                            val eraserHelper = EraserHelper(helper.activity, eraserFrame, eraserPanel, addImagePanel, helper.photoEditor, panelAnimatorHelper, focusSticker)
                            // The stored eraser parameters are copied in before setup is called,
                            // and the new helper replaces any earlier one held by
                            // AddImageRVHelper.
                            eraserHelper.settings.putAll(helper.eraserParams)
                            eraserHelper.setup()
                            helper.eraserHelper = eraserHelper
                            compositeView.setChargeMultiFinger(true)
                            compositeView.setAutoToCenterMode(0)
                            // The focused sticker is read again after the eraser setup and view
                            // changes, and the zoom is adjusted only if it is still a
                            // StickEraseView.
                            val eraseSticker = compositeView.getIMGView().getFocusSticker()
                            if (eraseSticker is StickEraseView) {
                                // Zoom the gesture layout so the sticker reaches at least the minimum zoom, centred in the viewport
                                val targetZoom = Math.max(eraseSticker.getStickZoomFactor(), helper.minStickZoom)
                                val stickZoomFactor = eraseSticker.getStickZoomFactor()
                                val visibleRect = RectF(eraseSticker.getVisiblePosition())
                                val gestureLayout = compositeView.gestureLayout
                                // The controller state before the zoom is copied into
                                // previousState, and the new state starts as a copy of the current
                                // one.
                                compositeView.previousState.set(gestureLayout.getController().state)
                                // The ratio is relative to the sticker's current zoom: a current
                                // factor of 0.5 with a minimum of 1.0 gives 2.0, and a factor
                                // already above the minimum gives exactly 1.0.
                                val zoomRatio = targetZoom / stickZoomFactor
                                val newState = com.alexvasilkov.gestures.d_2()
                                newState.set(gestureLayout.getController().state)
                                val viewport = RectF(0.0f, 0.0f, gestureLayout.getController().settings.viewportW, gestureLayout.getController().settings.viewportH)
                                val baseZoom = gestureLayout.getController().I.c()
                                // When the controller's zoom differs from the value read just
                                // above, the visible rectangle is mapped through the current state
                                // matrix before its centre is used.
                                if (gestureLayout.getController().state.zoom != baseZoom) {
                                    val matrix = Matrix()
                                    gestureLayout.getController().state.get(matrix)
                                    matrix.mapRect(visibleRect)
                                }
                                val centerX = viewport.centerX()
                                val centerY = viewport.centerY()
                                // The offset passed is the viewport centre minus the visible
                                // rectangle's centre: a 1080 by 1920 viewport and a rectangle
                                // centred at (400, 700) give (140, 260).
                                newState.f(centerX - visibleRect.centerX(), centerY - visibleRect.centerY())
                                newState.j(zoomRatio, centerX, centerY)
                                gestureLayout.getController().c(newState, false)
                            }
                            // Whenever the sticker is an eraser, the editor's image stickers are
                            // marked stable, and the focused sticker, if it is an ImageItem, gets
                            // stable mode 2.
                            manager.imageEditor().setImageStickerStable(true)
                            (manager.imageEditor().getIMGView().getFocusSticker() as? ImageItem)?.setStableMode(2)
                        }
                    }
                    // Unlike branch 7, this branch sets the blur frame gone rather than invisible,
                    // then shows the opacity controls.
                    8 -> {
                        EventTracker.logEditAdd(CommonHelper.decodeString("", ""))
                        val frame = editorBinding.blurFrame
                        CommonHelper.decodeString("", "")
                        setGone(frame)
                        helper.opacityHelper.show()
                    }
                    // Branches 6, 3, 2, 4, 5 and 9 hand their work to helper.launchTask. They
                    // differ only in the task class and in what it receives: no path, the original
                    // path, the focused sticker's path, or the original path with the opacity.
                    6 -> {
                        helper.launchTask(OnOptionSelected5(helper, null))
                    }
                    3 -> {
                        helper.launchTask(OnOptionSelected4(helper, null))
                    }
                    2 -> {
                        helper.launchTask(OnOptionSelected1(helper, originalImgPath, null))
                    }
                    4 -> {
                        helper.launchTask(OnOptionSelected2(helper, currentImagePath, null))
                    }
                    5 -> {
                        helper.launchTask(OnOptionSelected3(helper, currentImagePath, null))
                    }
                    9 -> {
                        helper.launchTask(OnOptionSelected6(helper, originalImgPath, opacity, null))
                    }
                    // The busy flag is set even when no sticker is focused, in which case nothing
                    // is copied.
                    12 -> {
                        helper.busy = true
                        val stickerView = manager.imageEditor().getCurrentFocusSticker()
                        if (stickerView != null) {
                            stickerView.getMStickerHelper().copySticker(stickerView)
                        }
                    }
                    else -> {
                    }
                }
            }
            val addImagePanel = helper.addImagePanel
            // The cast throws if the panel list uses any other layout manager.
            val layoutManager = addImagePanel.recyclerView.layoutManager as HoverLinearLayoutManager
            layoutManager.i(true)
            // The option's type is published on every selected tap, including taps stopped by the
            // guards above.
            helper.stateFlow.value = option.editType
            val recyclerView = addImagePanel.recyclerView
            (recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(recyclerView, RecyclerView.State(), scrollPositionProvider.position())
        }
        return Unit
    }
}
