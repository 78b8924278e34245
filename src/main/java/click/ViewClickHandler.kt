/*
 * Handles clicks for many unrelated screens, dialogs and widgets through one View.OnClickListener,
 * choosing the action from the integer type passed with the target object. Each branch casts
 * target to the class its type expects, then navigates, dismisses a dialog, updates state, logs
 * analytics or forwards the click to a method on that class. Some branches create further
 * listeners, among them another instance of this class for the feedback sheet's cancel button. The
 * listener holds no state beyond target and type, and any type that matches no branch goes to the
 * ArrangeDeleteListActivity branch.
 */
package click

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.FeedbackView
import app.async.AppUtils as AsyncUtils
import app.base.ToastHelper
import choice.ChoiceHolder
import app.ui.clicks.ClickActionHandler
import app.ui.clicks.ClickDispatchHandler
import com.aa.bd.view.RateLayout
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.common.fax
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.widget.container.BrushPreviewView
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photo.component.transfer.databinding.DialogTransferStorageSpaceBinding
import com.lanbetec.photo.component.transfer.ui.activity.SenderDeviceActivity
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferDisconnectDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferQRCodeTimeOutDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferStorageSpaceDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferTipsDialog
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import com.lanbetec.photo.component.transfer.ui.sender.SenderPrepareActivity
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import feedback.FeedbackActions
import flags.EventFlags
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.guide.PermissionGuideActivity
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.utils.FileOpener
import app.editor.listeners.FadeViews
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import transfer.TransferPermissions
import app.util2.formatFileSize

/**
 * unified OnClickListener implementation; the click action is chosen by type
 */
class ViewClickHandler(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    /**
     * The clicked view v is used only by branches that forward it or check its id; the others act
     * on target alone.
     */
    override fun onClick(v: View) {
        when (type) {
            TYPE_PHOTO_FEEDBACK_VIEW -> {
                val view = target as PhotoAdapter
                val feedbackView = view.feedbackView
                val ctx: Context = feedbackView.context
                // Does nothing when the feedback view's context is not an Activity, because both
                // paths below need an Activity.
                val activity = ctx as? Activity ?: return
                // When galleryOnly is set, the click is handed to FeedbackView.d and no bottom
                // sheet is built.
                if (feedbackView.a.galleryOnly) {
                    FeedbackView.d(activity)
                } else {
                    // One FeedbackActions instance is shared by both feedback buttons of the
                    // sheet.
                    val actions = FeedbackActions(feedbackView, activity)
                    try {
                        val sheet = BottomSheetDialog(
                            activity,
                            R.style.CustomBottomSheetDialogTheme
                        )
                        val sheetView = LayoutInflater.from(activity)
                            .inflate(R.layout.feedback_bottom_sheet, null)
                        sheet.setContentView(sheetView)
                        (sheetView.parent as View).setBackgroundResource(android.R.color.transparent)
                        sheetView.findViewById<View>(R.id.tv_feedback_in_app)
                            .setOnClickListener(ClickActionHandler(0, actions, sheet))
                        sheetView.findViewById<View>(R.id.tv_feedback_store)
                            .setOnClickListener(ClickDispatchHandler(0, actions, sheet))
                        sheetView.findViewById<View>(R.id.tv_cancel)
                            .setOnClickListener(ViewClickHandler(sheet, TYPE_DISMISS_DIALOG))
                        sheet.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            TYPE_DISMISS_DIALOG -> {
                val d = target as BottomSheetDialog
                d.dismiss()
            }
            TYPE_RATE_LAYOUT -> {
                val layout = target as RateLayout
                // A click always sets the rating to 3, first applying it and then reporting the
                // change.
                layout.applyRating(3)
                layout.onRatingChanged(3)
            }
            TYPE_FONTASSET_CHOICE -> {
                (target as ChoiceHolder).bindChoice()
            }
            TYPE_FADE_VIEWS -> {
                val fadeViews = target as FadeViews
                // Every view is hidden first; only the fade-in and fade-out ids then start an
                // animator, so a click on any other view only hides.
                fadeViews.hideAllViews()
                when (v.id) {
                    R.id.iv_fade_in -> fadeViews.fadeInAnimator.start()
                    R.id.iv_fade_out -> fadeViews.fadeOutAnimator.start()
                }
            }
            TYPE_COLOR_PICKER -> {
                (target as ColorPickerKotlin).let { it.listener?.onColorChanged(android.graphics.Color.HSVToColor(it.alpha, it.hsv)) }
            }
            TYPE_TEST_MODE_CLICK -> {
                // Forwards the target and the clicked view unchanged to a static method.
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    v
                )
            }
            TYPE_MAX_NATIVE_AD_CLICK -> {
                MaxNativeAdView.b(target as MaxNativeAd, v)
            }
            TYPE_FAX_CLICK -> {
                fax.c(target as fax, v)
            }
            TYPE_TRANSFER_BUTTON_CLICK -> {
                val activity = target as TransferDeviceActivity
                // The flag is set before either screen opens. Permission state picks
                // SenderPrepareActivity when granted and SenderDeviceActivity otherwise.
                activity.pendingShowReport = true
                AsyncUtils.logTransferEvent("role_sender_click")
                if (TransferPermissions.isGranted(activity)) {
                    activity.startActivity(Intent(activity, SenderPrepareActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, SenderDeviceActivity::class.java))
                }
            }
            TYPE_TRANSFER_NEARBY_PERMISSION -> {
                val dialog = target as NearbyPermissionDialog
                // A confirm callback, when set, replaces the default action entirely.
                val confirmAction = dialog.onConfirm
                if (confirmAction != null) {
                    confirmAction.invoke()
                } else {
                    val activity = dialog.hostActivity
                    try {
                        // Without a callback, opens the system app-details settings page for this
                        // package. A failure to start it, for example when no activity handles the
                        // intent, is printed and ignored.
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            TYPE_TRANSFER_DISCONNECT_DIALOG -> {
                (target as TransferDisconnectDialog).dismiss()
            }
            TYPE_TRANSFER_QR_TIMEOUT -> {
                val dialog = target as TransferQRCodeTimeOutDialog
                // Any dismiss action runs before the dialog closes, and the dialog closes whether
                // or not an action is set.
                val action = dialog.onDismissAction
                if (action != null) {
                    action.invoke()
                }
                dialog.dismiss()
            }
            TYPE_TRANSFER_TIPS -> {
                val dialog = target as TransferTipsDialog
                // The dialog is marked as shown before the event is logged and the dialog
                // dismissed.
                dialog.shown = true
                AnalyticsLogger.logEvent("transfer_home", "transfer_click")
                dialog.dismiss()
            }
            TYPE_TRANSFER_RECEIVER_SCAN -> {
                val fragment = target as ReceiverScannerFragment
                // Ignores clicks once the fragment is no longer active, since requireActivity
                // below would otherwise throw.
                if (!fragment.isFragmentActive()) return

                AsyncUtils.logTransferEvent("scan_storage_click")
                val context = fragment.requireActivity()
                val dialog = TransferStorageSpaceDialog(context)
                val binding = dialog.binding
                // Available storage is formatted to one decimal place through formatFileSize.
                val spaceStr = formatFileSize(
                    context,
                    "%.1f",
                    MemoryUtils.getAvailableStorage()
                )
                (binding as DialogTransferStorageSpaceBinding).storageText.text = spaceStr
                // The dialog's action button gets a PreviewClickListener with code 14.
                binding.actionButton.setOnClickListener(app.click.PreviewClickListener(dialog, 14))
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                // The fragment keeps a reference to the dialog before it is shown.
                fragment.storageSpaceDialog = dialog
                dialog.show()
            }
            TYPE_TRANSFER_SYNC_CHOICE -> {
                AsyncUtils.logTransferEvent("sync_sender_transfer")
                val activity = target as TransferDataSyncActivity
                // Unbinds the service only if a connection is held, then clears the field so it is
                // not unbound twice.
                activity.serviceConnection?.let { connection ->
                    activity.unbindService(connection)
                }
                activity.serviceConnection = null
                // finish does not stop this method, so the activity is still used below as the
                // context to start TransferDataActivity.
                activity.finish()
                val transferInfo = activity.transferViewModel.transferInfo
                // The role flag is passed on unchanged and defaults to false when the launching
                // intent has no is_sender extra.
                val isSender = activity.intent.getBooleanExtra("is_sender", false)
                val currentTimeMillis = System.currentTimeMillis()
                val intent = Intent(activity, TransferDataActivity::class.java)
                intent.putExtra("is_sender", isSender)
                intent.putExtra("transfer_info", transferInfo)
                intent.putExtra("key_start_security_time", System.currentTimeMillis())
                GLog.log(
                    "TransferDataActivity",
                    "start transfer data activity,info = $transferInfo $currentTimeMillis"
                )
                activity.startActivity(intent)
            }
            TYPE_MAIN_SET_HEAD_10_CLICK -> {
                // The MainActivity, MoreActivity and collage branches forward the target and the
                // clicked view to a static method on the target's class.
                MainActivity.onViewClick(target as MainActivity, v)
            }
            TYPE_MORE_FEEDBACK -> {
                MoreActivity.onTellsUsFeedbackClick(target as MoreActivity, v)
            }
            TYPE_JUNK_SCAN -> {
                (target as JunkScanActivity).finish()
            }
            TYPE_COLLAGE_EXPLAIN -> {
                EditorCollageExplainActivity.onCloseClicked(target as EditorCollageExplainActivity, v)
            }
            TYPE_COLLAGE_RESULT_SHARE -> {
                EditorCollageResultActivity.onShareButtonClick(target as EditorCollageResultActivity, v)
            }
            TYPE_ENHANCE_SAVE -> {
                val fragment = target as EnhanceEffectFragment
                // Nothing happens when the fragment is not attached to an activity.
                fragment.activity?.let { activity ->
                    fragment.finishWithResult(activity, Activity.RESULT_OK)
                    val type = when (fragment.selectedIndex) {
                        0 -> StringLookup.lookup("", "")
                        1 -> StringLookup.lookup("", "")
                        else -> ""
                    }
                    // The event is logged only when the suffix chosen for selectedIndex is
                    // non-empty; any index other than 0 or 1 gives an empty suffix and no event.
                    if (type.isNotEmpty()) {
                        AnalyticsLogger.logEvent(
                            StringLookup.lookup("", ""),
                            "enhance_save_click".plus(type)
                        )
                    }
                    activity.finish()
                }
            }
            TYPE_GRAFFITI_ERASER -> {
                val editor = target as GraffitiEditorHelper
                // With no pending requests there is nothing to erase, so only a toast is shown.
                // With requests but drawing already disabled, the click does nothing.
                if (editor.pendingRequests.size <= 0) {
                    ToastHelper.showInternal(
                        CompatUtil.getString2(R.string.draw_is_empty),
                        R.drawable.bg_toast_top,
                        R.drawable.ic_eraser,
                        CompatUtil.dimenToPx(R.dimen.padding_12),
                        true
                    )
                } else if (editor.isDrawEnabled) {
                    // EventFlags keeps the eraser click from being logged more than once while the
                    // flag stays set.
                    if (!EventFlags.eraserClickLogged) {
                        EventFlags.eraserClickLogged = true
                        AnalyticsLogger.logEvent("edit_draw", "draw_eraser_click")
                    }
                    editor.pendingIndex = -1
                    editor.collapseSheet()
                    editor.isDrawEnabled = false
                    // Remembers the first selected adapter position, or 0 when nothing is selected
                    // or there is no adapter, before every selection is cleared.
                    editor.selectedIndex = editor.adapter?.selectedPositions?.firstOrNull() ?: 0
                    // Iterates over a copy, so deselecting items can change selectedPositions
                    // during the loop.
                    editor.adapter?.selectedPositions?.toList()?.forEach { idx
                        -> editor.adapter?.setItemSelected(idx, false) }
                    editor.graffitiPanelBinding.previewSizeText.text =
                        editor.graffitiPanelBinding.thicknessSlider.getProgress().toString()
                    editor.updateModeButtons(false)
                    editor.setControlsEnabled(false)
                    editor.notifyStrokeChanged()
                    editor.updatePreviewPosition(true)
                    val p = editor.getBrushPreview()
                    p.setMode(BrushPreviewView.Mode.STROKE)
                    // The preview radius is half of the brush radius for the slider's progress;
                    // for example, a brush radius of 20 gives a preview radius of 10.
                    p.setRadius(editor.getBrushRadius(editor.graffitiPanelBinding.thicknessSlider.getProgress()) / 2)
                    // The pending dismiss task is removed before it is posted again, so repeated
                    // clicks restart the 2000 ms delay instead of queuing several dismissals.
                    editor.mainHandler.removeCallbacks(editor.dismissTask)
                    editor.mainHandler.postDelayed(editor.dismissTask, 2000L)
                }
            }
            TYPE_RETOUCH_AUTO_AI -> {
                StringLookup.lookup("", "")
                StringLookup.lookup("", "")
                AnalyticsLogger.logEditRetouch(StringLookup.lookup("", ""))
                val helper = target as RetouchLoadingHelper
                // Views are reset first in both cases. The loading flag then picks between
                // restoring default beauty settings with the first item selected and resuming the
                // current retouch.
                helper.resetViews()
                if (helper.loading) {
                    val retouchHelper = helper.retouchHelper
                    retouchHelper.setDefaultBeautyParam()
                    retouchHelper.selectFirstItem()
                } else {
                    helper.retouchHelper.resumeRetouch()
                }
            }
            TYPE_EDITOR_SELECT_INIT -> {
                (target as EditorSelectFileActivity).finish()
            }
            TYPE_VIDEO_RESULT_VIEW -> {
                val fragment = target as VideoResultFragment
                // Falls back to an empty path when the fragment has no arguments or no value under
                // that key.
                val path = fragment.arguments?.getString(StringLookup.lookup("", "")) ?: ""
                FileOpener.openFile(fragment.requireActivity(), path)
                AnalyticsLogger.logEvent(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "")
                )
            }
            TYPE_PERMISSION_GUIDE -> {
                (target as PermissionGuideActivity).finish()
            }
            TYPE_STORY_GUIDE -> {
                val activity = target as StoryGuideActivity
                // Moves to page 1 only from page 0; any other page goes back to page 0.
                if (activity.viewPager.currentItem == 0) {
                    activity.viewPager.currentItem = 1
                } else {
                    activity.viewPager.currentItem = 0
                }
            }
            TYPE_IMPORT_PICTURE -> {
                (target as EditorImportPictureActivity).finish()
                // The shared StoryUtils state is reset after the activity is told to finish.
                StoryUtils.state = 0
            }
            else -> {
                // TYPE_ARRANGE_DELETE_LIST and any other type
                (target as ArrangeDeleteListActivity).onOperateClick(v)
            }
        }
    }

    /**
     * Type codes for the when in onClick, numbered 0 to 29; code 29 has no branch of its own and
     * is handled by the else branch.
     */
    companion object {
        const val TYPE_PHOTO_FEEDBACK_VIEW = 0
        const val TYPE_DISMISS_DIALOG = 1
        const val TYPE_RATE_LAYOUT = 2
        const val TYPE_FONTASSET_CHOICE = 3
        const val TYPE_FADE_VIEWS = 4
        const val TYPE_COLOR_PICKER = 5
        const val TYPE_TEST_MODE_CLICK = 6
        const val TYPE_MAX_NATIVE_AD_CLICK = 7
        const val TYPE_FAX_CLICK = 8
        const val TYPE_TRANSFER_BUTTON_CLICK = 9
        const val TYPE_TRANSFER_NEARBY_PERMISSION = 10
        const val TYPE_TRANSFER_DISCONNECT_DIALOG = 11
        const val TYPE_TRANSFER_QR_TIMEOUT = 12
        const val TYPE_TRANSFER_TIPS = 13
        const val TYPE_TRANSFER_RECEIVER_SCAN = 14
        const val TYPE_TRANSFER_SYNC_CHOICE = 15
        const val TYPE_MAIN_SET_HEAD_10_CLICK = 16
        const val TYPE_MORE_FEEDBACK = 17
        const val TYPE_JUNK_SCAN = 18
        const val TYPE_COLLAGE_EXPLAIN = 19
        const val TYPE_COLLAGE_RESULT_SHARE = 20
        const val TYPE_ENHANCE_SAVE = 21
        const val TYPE_GRAFFITI_ERASER = 22
        const val TYPE_RETOUCH_AUTO_AI = 23
        const val TYPE_EDITOR_SELECT_INIT = 24
        const val TYPE_VIDEO_RESULT_VIEW = 25
        const val TYPE_PERMISSION_GUIDE = 26
        const val TYPE_STORY_GUIDE = 27
        const val TYPE_IMPORT_PICTURE = 28
        const val TYPE_ARRANGE_DELETE_LIST = 29
    }
}
