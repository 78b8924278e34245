/*
 * A second click dispatcher of the same shape: each listener binds a target object to an integer
 * action id, and onClick casts the target to the type that id expects before acting. Actions cover
 * playlist play mode, the camera torch, transfer-flow dialogs and activities, and photo-editor
 * panels for saving, cutout, enhance, perspective and preview selection. A target of the wrong
 * type for its id fails with ClassCastException at click time. Any unlisted id goes to the last
 * branch, which switches an enhance tips activity to its photo tab. Several branches get event
 * names or text from CommonHelper.decodeString before logging, sharing or showing them.
 */
package app.click

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.A3_2
import com.inmobi.media.M3_2
import com.inmobi.media.Xg
import com.inmobi.media.ce_2
import android.view.View
import app.async.AppUtils
import app.base.ToastHelper
import app.model2.DrawState
import app.observer.CameraToggleHolder
import app.analytics.AnalyticsLogger
import com.aa.bd.view.RateLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.widget.priview.view.GalleryView
import com.lanbetec.photo.component.transfer.ui.activity.SenderDeviceActivity
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.QrCodeHelpDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferLowBatteryDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferStorageSpaceDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.sender.SenderPrepareActivity
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditSaveFragment
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.prepare.EnhancePrepareActivity
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewMediaFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.utils.FileOpener

/** Dispatches a click to the target object, chosen by the action id. */
class PreviewClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * The clicked view is forwarded only by ids 1 to 4, 8, 9, 17 and 20; the other branches ignore
     * it.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> PlayListView.cyclePlayMode(target as PlayListView)
            1 -> A3_2.a(target as A3_2, view)
            2 -> M3_2.a(target as M3_2, view)
            // Here the target is a function object, not a screen or view, and it is handed with
            // the view to a static handler.
            3 -> Xg.d(target as Function1<*, *>, view)
            4 -> ce_2.b(target as ce_2, view)
            5 -> {
                val galleryView = target as GalleryView
                galleryView.hide()
            }
            6 -> {
                val toggleHolder = target as CameraToggleHolder
                val cameraManager = toggleHolder.cameraHelper
                // Without a camera helper the click does nothing at all, and the toggle view is
                // left unchanged.
                cameraManager?.let {
                    val currentSelected = it.isTorchOn()
                    // The requested state is the inverse of what the helper reports now; for
                    // example, a torch that is off is asked to turn on.
                    val newSelected = !currentSelected
                    val lifecycleCam = it.camera
                    if (lifecycleCam != null) {
                        // enableTorch is called only when a camera is bound and has a flash unit.
                        // In every case the toggle view is still set to newSelected.
                        if (lifecycleCam.cameraInfo.hasFlashUnit()) {
                            lifecycleCam.cameraControl.enableTorch(newSelected)
                        }
                    }
                    toggleHolder.toggleView?.let { widget ->
                        widget.setSelected(newSelected)
                    }
                }
            }
            7 -> {
                val rateLayout = target as RateLayout
                rateLayout.applyRating(1)
                rateLayout.onRatingChanged(1)
            }
            8 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    view
                )
            }
            9 -> fax.e(target as fax, view)
            10 -> {
                val activity = target as SenderDeviceActivity
                activity.finish()
                activity.showMessage("")
            }
            11 -> {
                val activity = target as TransferDeviceActivity
                activity.finish()
                // finish only schedules the activity to close, so the event is still logged within
                // the same click.
                AppUtils.logTransferEvent("role_back")
            }
            12 -> {
                val dialog = target as QrCodeHelpDialog
                dialog.dismiss()
            }
            13 -> {
                val dialog = target as TransferLowBatteryDialog
                dialog.dismiss()
            }
            14 -> {
                val dialog = target as TransferStorageSpaceDialog
                dialog.dismiss()
            }
            15 -> {
                val dialog = target as TransferWarningDialog
                // The transfer device screen is started from the dialog's host activity before the
                // dialog is dismissed.
                TransferDeviceActivity.Starter.start(dialog.activity, true)
                dialog.dismiss()
            }
            16 -> {
                val activity = target as SenderPrepareActivity
                activity.onBackPressed()
            }
            17 -> MoreActivity.onSelectPicClick(target as MoreActivity, view)
            18 -> {
                AnalyticsLogger.logEditResult(
                    CommonHelper.decodeString(
                        "", ""
                    )
                )
                val decoded = CommonHelper.decodeString(
                    "", ""
                )
                val fragment = target as EditSaveFragment
                // Reading imagePathLazy.value computes the path on first access; the cast requires
                // it to be a String. The result is shared from the fragment's host activity.
                FileOpener.shareFile(
                    fragment.requireActivity(), decoded, fragment.imagePathLazy.value as String
                )
            }
            19 -> {
                val depth = DepthTypeOptions.FRONT
                (target as HslHelper).onDepthOptionSelected(depth)
            }
            20 -> EditorCollageActivity.onEditPanelTap(target as EditorCollageActivity, view)
            21 -> {
                val helper = target as CutOutHelper
                helper.logEvent(
                    CommonHelper.decodeString(
                        "", ""
                    )
                )
                // The event is logged before the cutout is cleared.
                helper.clearCutOut()
            }
            22 -> {
                val helper = target as ManualCutoutHelper
                // The toast appears only while topEnabled is still true, and the flag is cleared
                // at once, so later clicks skip it.
                if (helper.topEnabled) {
                    helper.topEnabled = false
                    val message = CommonHelper.decodeString(
                        "", ""
                    )
                    helper.showToast(message)
                }
                // On every click the cutout manager's draw paths are set to the items of the
                // auto-cut step manager's current state, which must be a DrawState or the cast
                // throws.
                helper.cutoutManager.setDrawPaths((helper.cutoutManager.autoCutStepManager.currentState() as DrawState).items)
            }
            23 -> {
                val fragment = target as EnhanceEffectFragment
                // selectEffect(-1) runs on every click. Bit 0b1 of pendingIndex works like bit 0x4
                // in ActionClickListener. Example: with pendingIndex 4, 4 and 1 is 0, so the event
                // is logged and 5 is stored; after that the bit is set and nothing is logged.
                fragment.selectEffect(-1)
                if ((fragment.pendingIndex and 0b1) == 0) {
                    AnalyticsLogger.logEvent(
                        CommonHelper.decodeString(
                            "", ""
                        ),
                        CommonHelper.decodeString(
                            "", ""
                        )
                    )
                    fragment.pendingIndex = fragment.pendingIndex or 0b1
                }
            }
            24 -> {
                val decoded = CommonHelper.decodeString(
                    "", ""
                )
                val fragment = target as CutOutBackgroundFragment
                // helper may be null; then the logging and the backgroundChanged flag are skipped,
                // but the palette reset, the mask clearing and the processing update still run.
                fragment.helper?.logEvent(decoded)
                fragment.resetPalette()
                fragment.binding.viewShapeMask.clearSelection()
                // colorPicker must be a CutOutViewModel; its processing value is set to true.
                val selectedColor = (fragment.colorPicker as CutOutViewModel).processing
                selectedColor.value = true
                fragment.helper?.let { it.backgroundChanged = true }
            }
            25 -> {
                val fragment = target as PerspectiveEditFragment
                // Nothing changes while the ruler is scrolling.
                if (!fragment.binding.rulerView.isScrolling()) {
                    // Makes the vertical tab active and the horizontal tab inactive by setting
                    // text colour, selected state and top icon for each, with a different colour
                    // resource for each state.
                    fragment.binding.horizontalTab.setTextColor(
                        CompatUtil.getColor2(2131100869)
                    )
                    fragment.binding.horizontalTab.setSelected(false)
                    fragment.binding.horizontalTab.setCompoundDrawables(
                        null, PerspectiveEditFragment.getHorizontalIcon(false), null, null
                    )
                    fragment.binding.verticalTab.setTextColor(
                        CompatUtil.getColor2(2131100761)
                    )
                    fragment.binding.verticalTab.setSelected(true)
                    fragment.binding.verticalTab.setCompoundDrawables(
                        null, PerspectiveEditFragment.getVerticalIcon(true), null, null
                    )
                    // With an editor present, the ruler scrolls to the editor's current vertical
                    // perspective value. With no editor, the tabs still switch but the ruler keeps
                    // its position.
                    fragment.photoEditor?.let {
                        val progress = it.getPerspectiveVerticalReal()
                        fragment.binding.rulerView.scrollToScale(progress)
                    }
                }
            }
            26 -> {
                val act = target as EditPreviewActivity
                // Works on the image at the current preview index; a null node or imageBean makes
                // the click do nothing.
                val pos = act.previewViewModel.currentIndex
                val editNode = act.previewViewModel.getImageBean(pos)
                editNode?.let { node ->
                    node.imageBean?.apply {
                        // 0 opens the editor, 1 adds to the selection, 2 opens the video editor, 3 opens enhance
                        when (act.selectMode) {
                            // The editor opens only when canSelect allows this position. The
                            // position is then returned to the caller with RESULT_OK and the
                            // preview closes.
                            0 -> {
                                val type = EditType.NONE
                                if (act.canSelect(pos)) {
                                    EditorActivity.Companion.launchEditor(act, path, 15, type, false)
                                    val r = Intent()
                                    r.putExtra(EditPreviewActivity.EXTRA_POSITION, pos)
                                    act.setResult(Activity.RESULT_OK, r)
                                    act.finish()
                                }
                            }
                            1 -> {
                                path?.let {
                                    // When selectedCount equals maxSelectable, a toast is shown
                                    // instead of adding the item; its text resource depends on
                                    // whether the limit is above 10.
                                    if (act.selectedCount == act.maxSelectable) {
                                        val limit = act.maxSelectable
                                        val t = if (limit > 10) {
                                            CompatUtil.getString2(
                                                2131887622
                                            )
                                        } else {
                                            CompatUtil.getString2(
                                                2131887623
                                            )
                                        }
                                        ToastHelper.showInternal(
                                            t, 2131232041, 2131232474, DimensionUtil.dpToPx(
                                                140.0f
                                            ), true
                                        )
                                    } else {
                                        // selectedCount is increased before the duplicate count is
                                        // taken.
                                        act.selectedCount++
                                        val paths = act.selectedPaths
                                        // n counts how many times this path is already in
                                        // selectedPaths, so updateCount receives the count
                                        // including this add. Example: a path chosen once before
                                        // gives n = 1, then updateCount(2), and the path is stored
                                        // a second time. Its position is appended at the same
                                        // time, so both lists grow together.
                                        var n = 0
                                        for (p in paths) {
                                            if (p == it) {
                                                n++
                                            }
                                        }
                                        act.updateCount(n + 1)
                                        act.selectedPaths.add(it)
                                        act.selectedPositions.add(pos)
                                    }
                                }
                            }
                            2 -> {
                                if (act.canSelect(pos)) {
                                    // The editor video screen receives the item's video duration
                                    // as a Long.
                                    EditorVideoActivity.start(act, path, videoDuration.toLong(), 27, false)
                                    val r2 = Intent()
                                    r2.putExtra(EditPreviewActivity.EXTRA_POSITION, pos)
                                    act.setResult(Activity.RESULT_OK, r2)
                                    act.finish()
                                }
                            }
                            3 -> {
                                // EXTRA_SOURCE defaults to 0 when it is absent or the intent is
                                // null. Source 2 selects mode 24; every other value selects 23.
                                val entryType = act.intent?.getIntExtra(EditPreviewActivity.EXTRA_SOURCE, 0) ?: 0
                                val mode: Int = if (entryType == 2) 24 else 23
                                val t3 = EditType.ENHANCE
                                if (act.canSelect(pos)) {
                                    val intent = EnhancePrepareActivity.Companion.makeIntent(act, path, mode, t3)
                                    act.resultLauncher.launch(intent)
                                }
                                // Unlike modes 0 and 2, the position result is set even when
                                // canSelect refuses, and the preview is not finished here. The
                                // enhance screen is launched through resultLauncher, so its result
                                // comes back to this activity.
                                val r3 = Intent()
                                r3.putExtra(EditPreviewActivity.EXTRA_POSITION, pos)
                                act.setResult(Activity.RESULT_OK, r3)
                            }
                        }
                    }
                }
            }
            // Toggles full screen on the media fragment, the same call as action 28 in
            // ActionClickListener.
            27 -> (target as EditPreviewMediaFragment).setFullScreenToggle()
            28 -> {
                // Two decoded strings are passed in this order to the video result fragment's
                // shareResult.
                val decoded1 = CommonHelper.decodeString(
                    "", ""
                )
                val decoded2 = CommonHelper.decodeString(
                    "", ""
                )
                (target as VideoResultFragment).shareResult(decoded1, decoded2)
            }
            else -> (target as EnhanceTipsActivity).selectPhotoTab()
        }
    }
}
