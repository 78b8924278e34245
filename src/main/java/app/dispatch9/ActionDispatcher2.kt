/*
 * Adapts one Kotlin single-argument function type to many unrelated UI, media, labeling and
 * storage callbacks, so one class can stand in for each of them. The constructor fixes both the
 * receiver object and the integer kind, and each later call runs only the branch for that kind.
 * Each branch casts the stored target and the incoming value to the types that branch expects. It
 * then either changes state on the target or forwards to one of its methods. Some kinds also touch
 * shared state such as a view model's pending queue, a latch or an activity-scoped view model.
 */
package app.dispatch9

import app.analytics.AnalyticsLogger
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferDataViewModel
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferStatus
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferUiState
import com.lanbetec.photoeditor.graffiti.GraffitiManager
import com.lanbetec.photoeditor.graffiti.LineBrushStyle
import com.lanbetec.photoeditor.step.EditSnapshotLatch
import app.detect.ObjectCategory
import app.dispatch2.DispatchingCallback
import app.drawing.tools.BaseTool
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.StitchFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiConfig
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.dialog.FirstLockSuccessDialog
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.dialog.ShowWhatsAppDialog
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import app.imageproc.ImageProcessingTask
import com.google.mlkit.vision.label.ImageLabel as LabelResult
import com.selvovan.room.bean.ImageBean
import app.logging.Logger2
import me.selnotec.imaging.Gallery2TextManager
import prefs.PreferenceStore
import db.sqlite.Statement
import app.util8.AppUtils
import java.util.Collections
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper

/**
 * Single-argument callback that runs one of several handlers, chosen by [kind], against [target].
 */
class ActionDispatcher2(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Branch casts are unchecked, so a target or value of the wrong type fails with
     * ClassCastException; most branches return Unit, while kinds 8, 17 to 20 and 22 return
     * whatever the delegated method returns.
     */
    override fun invoke(value: Any?): Any? {
                when (kind) {
                    // 0, 1, 2: InMobi internals, reached only inside that SDK.
                    0, 1, 2 -> throw UnsupportedOperationException("ActionDispatcher2 kind $kind")
                    10 -> {
                        // The player is configured in full before playback is requested, so the
                        // listener and surface are attached before any frame plays.
                        val player = value as ExoPlayer
                        val helper = target as CutOutHelper
                        player.addListener(helper.playerListener)
                        // Seeking snaps to the nearest sync frame, and the one-item repeat mode
                        // loops the clip indefinitely on the helper's camera surface.
                        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                        player.setVideoSurfaceView(helper.guideBinding.cameraSurface)
                        player.repeatMode = Player.REPEAT_MODE_ONE
                        player.playWhenReady = true
                        return Unit
                    }
                    3 -> {
                        // Converts image labels into categories for the task's file: no labels
                        // give the single EMPTY category, otherwise one category per label keeps
                        // its text and confidence.
                        val labels = value as List<LabelResult>
                        val task = target as ImageProcessingTask
                        val categories: List<ObjectCategory>
                        if (labels.isEmpty()) {
                            categories = Collections.singletonList(ObjectCategory.EMPTY)
                        } else {
                            // For example, labels "Text" 0.8 and "Screenshot" 0.9 give a count of
                            // 1, so the mapped two-item list is discarded.
                            var screenshotCount = 0
                            val mapped = ArrayList<ObjectCategory>(labels.size)
                            for (label in labels) {
                                if ("Screenshot" == label.text) {
                                    screenshotCount++
                                }
                                mapped.add(ObjectCategory(label.text, label.confidence))
                            }
                            // Any screenshot label replaces the whole result with a single category
                            categories = if (screenshotCount > 0) {
                                Collections.singletonList(ObjectCategory.UNSCORED)
                            } else {
                                mapped
                            }
                        }
                        val processor = task.processor
                        val filePath = task.filePath
                        // The decode latch is released before the labels are stored, so a thread
                        // waiting on it may resume before addLabels has run.
                        task.callback.result.decodedLatch.countDown()
                        task.callback.storeProcessor.addLabels(filePath, categories)
                        return Unit
                    }
                    // 4: library internals (Room, EmojiCompat …), reached only inside that library.
                    4 -> throw UnsupportedOperationException("ActionDispatcher2 kind $kind")
                    5 -> {
                        val statement = value as Statement
                        (target as DispatchingCallback).invoke(statement)
                        return Unit
                    }
                    6 -> {
                        // Every incoming status is queued first; while the view model is in
                        // security-code mode, messages pile up in operatePaths and are handled on
                        // a later call.
                        val status = value as TransferStatus
                        val viewModel = target as TransferDataViewModel
                        val pending = viewModel.operatePaths
                        pending.add(status)
                        if (viewModel.isSecurityCode) return Unit
                        // Drains the queue in arrival order, including anything held back earlier,
                        // so no message is skipped once security-code mode ends.
                        while (!pending.isEmpty()) {
                            val message = pending.poll()!!
                            when (message) {
                                is TransferStatus.Category -> {
                                    val category = message.category
                                    Logger2.debugTag("TransferDataViewModel", "handleTransferMessage - Category, category:$category")
                                    viewModel.updateTransferTypeStatus(category, message.status)
                                }
                                is TransferStatus.Complete -> {
                                    Logger2.debugTag("TransferDataViewModel", "handleTransferMessage - Complete $message")
                                    // A Complete message publishes an InsufficientSpace state that
                                    // carries its total count and total size.
                                    val uiState = TransferUiState.InsufficientSpace(message.totalCount, message.totalSize)
                                    viewModel._status.value = uiState
                                }
                                is TransferStatus.Progress -> {
                                    val uiState = TransferUiState.TransferProgress(message.progress)
                                    viewModel._status.value = uiState
                                }
                                is TransferStatus.Idle -> {
                                }
                            }
                        }
                        return Unit
                    }
                    7 -> {
                        val path = value as String
                        // An empty path is ignored without touching the pending records.
                        if (path.isNotEmpty()) {
                            val graffitiManager = target as GraffitiManager
                            // The record is removed as it is read, so a second call with the same
                            // path finds nothing and does not count the latch down again.
                            val record = graffitiManager.pendingRecords.remove(path) as EditSnapshotLatch?
                            if (record != null) {
                                record.fileLatch.countDown()
                            }
                        }
                        return Unit
                    }
                    8 -> {
                        // The clicked view is not used; the result of onBackPressed is passed back
                        // to the caller.
                        val view = value as View
                        val activity = target as EditorCollageResultActivity
                        return activity.onBackPressed()
                    }
                    9 -> {
                        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
                        val stitchFragment = target as StitchFragment
                        // The first option is shown as selected with the horizontal icon, and the
                        // second as unselected with the vertical icon, so exactly one looks
                        // active.
                        stitchFragment.binding.textFirst.setTextColor(CompatUtil.getColor2(2131100761))
                        stitchFragment.binding.textFirst.setSelected(true)
                        stitchFragment.binding.textFirst.setCompoundDrawables(null, StitchFragment.getHorizontalIcon(true), null, null)
                        stitchFragment.binding.textSecond.setTextColor(CompatUtil.getColor2(2131100869))
                        stitchFragment.binding.textSecond.setSelected(false)
                        stitchFragment.binding.textSecond.setCompoundDrawables(null, StitchFragment.getVerticalIcon(false), null, null)
                        val activity = stitchFragment.requireActivity()
                        // The view model is scoped to the activity, so the new orientation value 1
                        // is visible to every fragment that shares that activity.
                        ViewModelProvider(activity).get(CollageViewModel::class.java).stitchOrientation.value = 1
                        return Unit
                    }
                    11 -> {
                        val color = value as Int
                        val fragment = target as CutOutBackgroundFragment
                        // After the color is applied, the helper is flagged as having a changed
                        // background; if there is no helper, only the color changes.
                        fragment.applyColor(color)
                        val helper = fragment.helper
                        helper?.backgroundChanged = true
                        return Unit
                    }
                    12 -> {
                        (target as CutOutFragment).checkBeforeExit()
                        return Unit
                    }
                    13 -> {
                        val color = value as Int
                        val stroke = target as CutOutStrokeFragment
                        // Only the first stroke item marked selected takes the new color; if none
                        // is selected, the list is left unchanged.
                        stroke.selectHelperItem(color)
                        val selected = stroke.strokeItems.firstOrNull { it.selected }
                        selected?.color = color
                        return Unit
                    }
                    14 -> {
                        val fragment = target as RotateEditFragment
                        // Clicks that arrive while the ruler is still scrolling are dropped, so
                        // nothing is cleared in the middle of a gesture.
                        if (fragment.binding.rulerView.isScrolling()) {
                            return Unit
                        }
                        // The crop event is logged only when the fragment is not locked, but the
                        // clear and aspect-ratio sync below still run either way.
                        if (!fragment.isLocked()) {
                            AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
                        }
                        val photoEditor = fragment.photoEditor
                        photoEditor?.clear()
                        val callback = fragment.callback
                        callback?.syncAspectRatio()
                        return Unit
                    }
                    15 -> {
                        val config = value as GraffitiConfig
                        CommonHelper.decodeString("", "")
                        config.toString()
                        val editorHelper = target as GraffitiEditorHelper
                        val graffitiController = editorHelper.graffitiController
                        val style = config.brushStyle
                        val graffitiView = graffitiController.graffitiView
                        val context = graffitiView.context
                        // A new drawing strategy is built for each config, so alpha and color are
                        // applied to the new strategy and not the old one.
                        graffitiView.strategy = graffitiController.strategyFactory.create(context, style)
                        // The cursor is shown only for the eraser style.
                        graffitiView.setShowCursor(style == LineBrushStyle.ERASER)
                        val controller = editorHelper.graffitiController
                        controller.graffitiView.strategy.alpha = config.brushAlpha
                        val currentView = controller.graffitiView
                        // Color is applied only when the strategy is a BaseTool; any other
                        // strategy keeps its own color.
                        if (currentView.strategy is BaseTool) {
                            val tool = currentView.strategy as BaseTool
                            tool.applyColor(config.brushColor)
                        }
                        val currentZoom = editorHelper.currentZoom
                        // The size is divided by the current zoom so strokes keep their on-screen
                        // size; for example, size 20 at zoom 2 sets 10.
                        controller.setBrushSize(config.brushSize / currentZoom)
                        val currentStroke = editorHelper.currentStroke
                        if (currentStroke != null) {
                            val dashArrow = LineBrushStyle.DASH_ARROW
                            val chosenStyle = currentStroke.brushStyle
                            // Only the two dash styles get a dash pattern, matched by identity;
                            // other styles keep whatever pattern the controller already has.
                            if (chosenStyle === dashArrow || chosenStyle === LineBrushStyle.DASH) {
                                val brushSize = AppUtils.computeBrushSize(currentStroke.currentProgress)
                                val activity = editorHelper.activity
                                // Dash length and gap both come from the stroke's current progress
                                // and are divided by zoom, just as brush size is.
                                val dashLength = DimensionUtil.dpToPx(activity, brushSize) / editorHelper.currentZoom
                                val dashGap = AppUtils.computeBrushSizeDp(activity, currentStroke.currentProgress) / editorHelper.currentZoom
                                controller.setDashPattern(dashLength, dashGap)
                            }
                        }
                        return Unit
                    }
                    16 -> {
                        // The cast checks that the value is a Boolean, but the value itself is not
                        // used; retry runs whenever the callback fires.
                        value as Boolean
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                        (target as RetouchLoadingHelper).retry()
                        return Unit
                    }
                    17 -> {
                        val checked = value as Boolean
                        val fragment = target as CollageSelectContainerFragment
                        // Returns the fragment's own result for the checked state.
                        return fragment.onSelectCheckResult(checked)
                    }
                    18 -> {
                        val selection = value as Triple<*, *, *>
                        val fragment = target as CollageSelectFragment
                        // The triple is forwarded unchanged, and the fragment's return value
                        // becomes this call's result.
                        return fragment.updateItemSelection(selection)
                    }
                    19 -> {
                        val directories = value as List<*>
                        val fragment = target as EditSelectContainerFragment
                        // The list is cast to ImageBean elements without checking them one by one,
                        // so a wrong element type only fails when it is read.
                        return fragment.updateDirectoryList(directories as List<ImageBean>)
                    }
                    20 -> {
                        val items = value as List<*>
                        val activity = target as EditorSelectFileActivity
                        // The activity updates its own directory list first, then notifies the
                        // select fragment with the same list, and the result of that notification
                        // is returned.
                        activity.onUpdateDirectoryList(items as List<ImageBean>)
                        return activity.notifyEditSelectFragment(items)
                    }
                    21 -> {
                        val bitmap = value as Bitmap
                        val videoResultFragment = target as VideoResultFragment
                        // Shows the delivered bitmap directly in the result fragment's image view.
                        videoResultFragment.binding.img.setImageBitmap(bitmap)
                        return Unit
                    }
                    22 -> {
                        val state = value as Boolean
                        val activity = target as PrivateListActivity
                        // The Boolean is passed on as an int: true becomes 1 and false becomes 0.
                        return PrivateListActivity.onStateChanged(activity, if (state) 1 else 0)
                    }
                    23 -> {
                        val dialog = target as FirstLockSuccessDialog
                        // The cancel callback runs before the dialog is dismissed; if there is no
                        // callback, the dialog only closes.
                        dialog.successCallback?.onCancel()
                        dialog.dismiss()
                        return Unit
                    }
                    24 -> {
                        val lockMainMoreDialog = target as LockMainMoreDialog
                        // The primary action runs before the dialog is dismissed, and only if a
                        // click model is set.
                        lockMainMoreDialog.clickModel?.onPrimaryAction()
                        lockMainMoreDialog.dismiss()
                        return Unit
                    }
                    25 -> {
                        val dialog = target as RetouchFailDialog
                        // useLocalFallback chooses which of two analytics events is logged before
                        // the dialog closes.
                        if (dialog.useLocalFallback) {
                            AnalyticsLogger.logNet(CommonHelper.decodeString("", ""))
                        } else {
                            AnalyticsLogger.logEvent("server", CommonHelper.decodeString("", ""))
                        }
                        // Here the dialog is dismissed before the cancel callback runs, the
                        // reverse of the order used for kinds 23 and 24.
                        dialog.dismiss()
                        dialog.cancelCallback?.onCancel()
                        return Unit
                    }
                    26 -> {
                        val key = CommonHelper.decodeString("", "")
                        // Stores false under the decoded key before the event is logged and the
                        // dialog closes.
                        PreferenceStore.putValue(false, key)
                        AnalyticsLogger.logEvent("whatsapp", CommonHelper.decodeString("", ""))
                        val showWhatsAppDialog = target as ShowWhatsAppDialog
                        // The dismiss listener is notified before the dialog's own dismiss call.
                        showWhatsAppDialog.dismissListener?.onDialogDismissed()
                        showWhatsAppDialog.dismiss()
                        return Unit
                    }
                    27 -> {
                        val accepted = value as Boolean
                        val homeDialogHelper = target as HomeDialogHelper
                        // The dialog-showing flag is cleared before either path runs, so the next
                        // dialog or activity start is not blocked by it.
                        homeDialogHelper.mainViewModel.dialogShowing = false
                        Logger2.debugTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                        if (accepted) {
                            // Acceptance opens the transfer screen with false as its flag; refusal
                            // moves on to the next home dialog instead.
                            TransferDeviceActivity.Starter.start(homeDialogHelper.activity, false)
                        } else {
                            homeDialogHelper.showNextDialog()
                        }
                        return Unit
                    }
                    else -> {
                        // Every kind not matched above, including negative values and values above
                        // 27, is treated as a SparseArray update for the text manager.
                        val textItems = value as SparseArray<*>
                        (target as Gallery2TextManager).textItems = textItems
                        return Unit
                    }
                }
    }
}
