/*
 * Routes one click to one of many unrelated screens, dialogs and views. Each listener instance
 * holds one target object and an integer action id. onClick casts the target to the type that id
 * expects and runs that id's action. The caller must pair each id with a target of the matching
 * type, or the cast throws ClassCastException when the view is clicked. Any id not listed,
 * negative ones included, falls to the last branch, which finishes the target as a video result
 * activity with RESULT_OK.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import com.bytedance.sdk.openadsdk.common.fax
import com.bytedance.sdk.openadsdk.common.mq
import com.inmobi.media.ce_2
import com.my.target.nativeads.views.PromoCardRecyclerView
import app.analytics.AnalyticsLogger
import app.async.AppUtils
import app.ui.BaseToolbarActivity
import com.aa.bd.view.RateLayout
import com.selvovan.util.DeviceSettings
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.widget.priview.view.GalleryView
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager
import com.lanbetec.photo.component.transfer.ui.activity.SenderDeviceActivity
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.QrCodeHelpDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferIntroDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferQRCodeTimeOutDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewMediaFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoResultActivity
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import me.selnotec.imaging.dialog.DownloadDialog

/** Dispatches a click to the target object, chosen by the action id. */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * actionId is fixed at construction, so a given listener performs the same action on every
     * click. The clicked view is used only by the branches that pass it on to a static handler
     * (ids 3, 9, 10 and 21 to 24).
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> PlayListView.animateHide(target as PlayListView, 2)
            1 -> {
                target as PromoCardRecyclerView.a_2
            }
            // Hands both the target and the clicked view to a static handler on the target's own
            // class.
            3 -> ce_2.a(target as ce_2, view)
            9 -> fax.f(target as fax, view)
            10 -> mq.a(target as mq, view)
            2 -> {
                val activity = target as BaseToolbarActivity
                activity.onBackPressed()
            }
            4 -> {
                val galleryView = target as GalleryView
                galleryView.hide()
            }
            5 -> {
                val rateLayout = target as RateLayout
                // Rating 0 is applied first and then reported through onRatingChanged with the
                // same value; action 7 of PreviewClickListener does the same with 1.
                rateLayout.applyRating(0)
                rateLayout.onRatingChanged(0)
            }
            6 -> {
                val dialog = target as DownloadDialog
                dialog.dismiss()
            }
            7 -> (target as PlayerControlView).hide()
            8 -> {
                // Clears any text-track overrides, so subtitle selection goes back to the player's
                // default track selection; overrides for other track types are kept.
                val ctrl = target as PlayerControlView
                val player = ctrl.player
                // The player may be unset or may not allow changing track selection; in either
                // case the click does nothing instead of throwing.
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val current = player.trackSelectionParameters
                    val builder = current.buildUpon()
                    player.trackSelectionParameters =
                        builder
                            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                        .build()
                }
            }
            11 -> (target as BaseActivity<*, *, *>).onLoadingBgClick()
            12 -> {
                val act = target as SenderDeviceActivity
                with(act) {
                    // Acts only while the hotspot is reported enabled and the activity's own
                    // isHotspotOff check is false; otherwise the click is ignored.
                    if (HotspotManager.isHotspotEnabled(act) && !isHotspotOff()) {
                        userRequestedHotspotAuth = true
                        settingsOpened = true
                        // Both flags are set before the tether settings screen is opened through
                        // settingsLauncher, so they are already true when that screen returns.
                        DeviceSettings.openTetherSettings(
                            settingsLauncher
                        )
                        // hotspotPending guards the grant event, so it is logged once and not
                        // again on later clicks while the flag stays true.
                        if (!hotspotPending) {
                            AppUtils.logTransferEvent(
                                "pms_hotspot_grant"
                            )
                            hotspotPending = true
                        }
                    }
                }
            }
            13 -> {
                val activity = target as TransferDeviceActivity
                // Opens the store listing for this app's own package name.
                AppUtils.openPlayStore(activity, activity.packageName)
            }
            14 -> {
                val dialog = target as QrCodeHelpDialog
                dialog.dismiss()
            }
            15 -> {
                val dialog = target as TransferIntroDialog
                dialog.dismiss()
            }
            16 -> {
                val dialog = target as TransferQRCodeTimeOutDialog
                // The refresh callback, if set, runs before the dialog closes; with a null
                // callback the dialog is just dismissed. Action 17 follows the same order with
                // confirmAction.
                dialog.onRefresh?.invoke()
                dialog.dismiss()
            }
            17 -> {
                val dialog = target as TransferWarningDialog
                dialog.confirmAction?.invoke()
                dialog.dismiss()
            }
            18 -> {
                val fragment = target as ReceiverScannerFragment
                // Skips the click when the fragment is detached or its activity is finishing or
                // destroyed, because requireActivity throws when the fragment has no activity.
                if (fragment.activity != null &&
                    fragment.activity?.isFinishing != true &&
                    fragment.activity?.isDestroyed != true
                ) {
                    AppUtils.logTransferEvent("scan_how_click")
                    // A new help dialog replaces the stored reference on every click, so the
                    // fragment keeps only the latest one.
                    fragment.qrCodeHelpDialog = QrCodeHelpDialog(fragment.requireActivity())
                    fragment.qrCodeHelpDialog?.show()
                }
            }
            19 -> {
                AppUtils.logTransferEvent("sync_wait_exit")
                val activity = target as TransferDataSyncActivity
                // The running transfer is cancelled before navigating away.
                activity.transferRole.cancelTransfer(true)
                val homeIntent = Intent(activity, TransferDeviceActivity::class.java)
                homeIntent.putExtra("finish_now", true)
                // CLEAR_TOP with SINGLE_TOP reuses an existing TransferDeviceActivity: the
                // activities above it are removed, and the finish_now extra reaches it through
                // onNewIntent instead of a second instance being created.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                AppUtils.logTransferEvent("role_show_1")
                AppUtils.logTransferEvent("role_show_total")
                activity.startActivity(homeIntent)
            }
            20 -> PartScaleTouchView.dismissPopupAndCheck(target as PartScaleTouchView)
            21 -> MainActivity.forwardIntClickView(target as MainActivity, view)
            22 -> MoreActivity.onBackClick(target as MoreActivity, view)
            23 -> ArrangeListActivity.onItemViewClick(target as ArrangeListActivity, view)
            24 -> EditorCollageResultActivity.onShareButtonClick(
                target as EditorCollageResultActivity,
                view
            )
            25 -> {
                val fragment = target as EnhanceEffectFragment
                fragment.onEffectSelected(1)
                // Bit 0x4 of pendingIndex records that this event was logged, so it fires only on
                // the first click. Example: with pendingIndex 1, 1 and 4 is 0, so the event is
                // logged and 5 is stored. On the next click 5 and 4 is 4, so nothing is logged.
                // Effect 1 is selected on every click regardless.
                if ((fragment.pendingIndex and 0x4) == 0) {
                    AnalyticsLogger.logEvent(
                        CommonHelper.decodeString(
                            "", ""
                        ),
                        CommonHelper.decodeString(
                            "", ""
                        )
                    )
                    fragment.pendingIndex = fragment.pendingIndex or 0x4
                }
            }
            26 -> {
                val fragment = target as PerspectiveEditFragment
                // The tab change is ignored while the ruler is still scrolling.
                if (!fragment.binding.rulerView.isScrolling()) {
                    fragment.updateTabState(true)
                }
            }
            27 -> (target as EditPreviewActivity).onBackPressed()
            28 -> (target as EditPreviewMediaFragment).setFullScreenToggle()
            else -> {
                val activity = target as EditorVideoResultActivity
                // RESULT_OK is set before finish so that the activity which started this one for a
                // result receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
