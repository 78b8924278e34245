/*
 * Routes a View click to one of many targets, chosen by the action code given at construction.
 * Each branch casts target to the type it expects and then dismisses, navigates, adjusts playback,
 * rates or opens a palette. A mismatched target and action pair throws ClassCastException only
 * when the click happens. Codes above 28 fall to the else branch, which finishes an
 * EnhanceTipsActivity. Branches 26 and 27 read palette state from a color view, compute the index
 * to preselect and open one of two palette dialogs depending on AppConfig.appType.
 */
package app.theme

import app.dispatch9.ActionDispatcher3
import app.base.AppConfig
import app.model.LabelState
import app.model2.DrawState
import app.clean.MediumListLoader
import app.async.AppUtils

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView

import com.aa.bd.view.RateLayout
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.common.fax
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.widget.FastStickView
import com.ga.editor.basecommon.widget.priview.view.GalleryView
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferDisconnectDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferLowBatteryDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferTipsDialog
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.inmobi.media.Xg
import com.inmobi.media.sm
import com.inmobi.media.tm

import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgSelectionHandler
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutLazyInit
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PaletteColorListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper as TextResolver
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.scan.OuterActivityRef
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity

import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.dialog.PaletteDialog
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin

import phone.cleaner.cache.junk.widget.TemporaryFilesPopupWindow

class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Reports visibility false to toSendEvent only while the view is visible, then scrolls
            // the list back to position 0. A null listener or list skips that step.
            0 -> {
                val fastStickView = target as FastStickView
                if (fastStickView.visibility == View.VISIBLE) {
                    fastStickView.toSendEvent?.onVisibilityChanged(false)
                }
                fastStickView.recyclerView?.scrollToPosition(0)
            }
            1 -> (target as TemporaryFilesPopupWindow).dismiss()
            2 -> {
                @Suppress("UNCHECKED_CAST")
                Xg.e(target as (View) -> Unit, view)
            }
            3 -> sm.a(target as tm, view)
            4 -> {
                // Toggles the enabled flag of the item shown in the pager and swaps the icon to
                // match. It then refreshes the similar-list screen. Nothing happens without a
                // callback, and the callback must be a MediumListLoader whose target is an
                // OuterActivityRef.
                val importantImg4InterstitialBottom = target as GalleryView
                val currentItem = importantImg4InterstitialBottom.viewPager.currentItem
                if (importantImg4InterstitialBottom.callback != null) {
                    val important = importantImg4InterstitialBottom.items[currentItem] as LabelState
                    important.enabled = !important.enabled
                    // Re-reads the item after the toggle, so the icon reflects the new state.
                    importantImg4InterstitialBottom.favoriteButton.setImageResource(
                        if ((importantImg4InterstitialBottom.items[currentItem] as LabelState).enabled)
                            2131231977 else 2131231978
                    )
                    val readOnlyList = importantImg4InterstitialBottom.callback as MediumListLoader
                    val outer = (readOnlyList.target as OuterActivityRef).outer
                    val data = SimilarListActivity.getSimilarListAdapter(outer).data
                    // Passes a new ArrayList, so the refresh receives a copy rather than the
                    // adapter's own list.
                    SimilarListActivity.forwardRefresh(outer, readOnlyList.index, currentItem, ArrayList(data))
                }
            }

            5 -> {
                val rateLayout = target as RateLayout
                // Applies a fixed rating of 2 and then reports that same value as the change.
                rateLayout.applyRating(2)
                rateLayout.onRatingChanged(2)
            }
            6 -> {
                val targetAdapter = target as PlayerControlView
                val _player: Player? = targetAdapter.player
                // Acts only when a player is attached and allows track-selection changes;
                // otherwise the click does nothing.
                if (_player != null && (_player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS))) {
                    // Clears manual text-track overrides and ignores every text selection flag
                    // except forced. This leaves only forced subtitles eligible for automatic
                    // selection.
                    val builder =
                        _player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv())
                    val params = builder.build()
                    _player.trackSelectionParameters = params
                }
            }

            7 -> {
                val colorPicker = target as ColorPickerKotlin
                val colorListener = colorPicker.listener
                // Builds an ARGB color from the picker's alpha and HSV array and hands it to the
                // listener, if one is set.
                colorListener?.onColorConfirmed(Color.HSVToColor(colorPicker.alpha, colorPicker.hsv))
            }

            8 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    view
                )
            }
            9 -> {
                TTWebsiteActivity.a(target as TTWebsiteActivity,view)
            }
            10 -> {
                fax.d(target as fax,view)
            }
            11 -> {
                (target as BaseActivity<*, *, *>).onLoadingBgClick()
            }
            12 -> {
                val nearbyPermissionDialog = target as NearbyPermissionDialog
                // The flag is set before dismiss(), so it is already true while dismissal runs.
                nearbyPermissionDialog.callbackOnDismiss = true
                nearbyPermissionDialog.dismiss()
            }
            13 -> {
                val transferDisconnectDialog = target as TransferDisconnectDialog
                // Dismisses first and only then runs the optional confirm callback.
                transferDisconnectDialog.dismiss()
                val onConfirm = transferDisconnectDialog.onConfirm
                if (onConfirm != null) {
                    onConfirm()
                }
            }
            14 -> {
                (target as TransferLowBatteryDialog).dismiss()
            }
            15 -> {
                (target as TransferTipsDialog).dismiss()
            }
            16 -> {
                // Forwards to the host activity's back handling. A fragment with no activity does
                // nothing.
                val activity: ComponentActivity? = (target as ReceiverScannerFragment).activity
                if (activity != null) {
                    val onBackPressedDispatcher: OnBackPressedDispatcher? = activity.onBackPressedDispatcher
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            17 -> {
                // Logs the event before launching the device screen with the flag true.
                AppUtils.logTransferEvent("sender_success_click")

                TransferDeviceActivity.Starter.start(
                    target as TransferDataActivity,
                    true
                )
            }
            18 -> {
                MainActivity.forwardSetHeadClick(target as MainActivity,view)
            }
            19 -> {
                ArrangeListActivity.handleListClick(target as ArrangeListActivity,view)
            }
            20 -> {
                (target as JunkScanActivity).onBackPressed()
            }
            21 -> {
                (target as AdjustPartGuideHelper).dismiss()
            }
            22 -> {
                (target as HslHelper).setDepthType(DepthTypeOptions.BACK)
            }
            23 -> {
                EditorCollageResultActivity.onShareButtonClick(target as EditorCollageResultActivity,view)
            }
            24 -> {
                (target as CutOutHelper).logEvent(TextResolver.resolve("", ""))
            }
            25 -> {
                // Turns bottomEnabled off and shows the toast only on the first click. On every
                // click, the draw paths are reset to the items of the current auto-cut state,
                // which must be a DrawState.
                val manualCutoutHelper = target as ManualCutoutHelper
                if (manualCutoutHelper.bottomEnabled) {
                    manualCutoutHelper.bottomEnabled = false
                    manualCutoutHelper.showToast(TextResolver.resolve("", ""))
                }
                val fileUpdate = manualCutoutHelper.cutoutManager
                fileUpdate.setDrawPaths((fileUpdate.autoCutStepManager.currentState() as DrawState).items)
            }

            // Logs the event, marks the background as changed, hides the color preview and opens a
            // palette dialog preselected on the current background.
            26 -> {
                val oldIndex: String = TextResolver.resolve("", "")
                val fragment = target as CutOutBackgroundFragment
                fragment.helper?.logEvent(oldIndex)
                val d = fragment.helper
                if (d != null) d.backgroundChanged = true
                // Returns only after the helper log and the backgroundChanged flag are applied, so
                // a fragment without a context still has the background marked as changed.
                val context: Context = fragment.context ?: return
                val theLastPickColor: Int = fragment.binding.viewShapeMask.getPickColor()
                val currentItemIsColor: Boolean = fragment.binding.viewShapeMask.hasColors()
                val data = fragment.binding.viewShapeMask.getAdapterModels()!!
                // Set when the palette holds more than 39 entries
                var foundPickColor = false
                for (colorModel in data) {
                    if (data.size > 39) {
                        foundPickColor = true
                        break
                    }
                }
                val itemImageSelectList = fragment.binding.viewShapeMask.getAdapterModels() ?: return
                fragment.helper?.colorShowView?.apply {
                    setTouch(false)
                    reset()
                    visibility = View.GONE
                }

                // An index of -1 means no preselected slot. When the mask has colors, the index is
                // shifted down by one, but only if it is non-zero and the palette holds more than
                // 39 models. For example, colorIndex 5 with 40 models gives 4, while colorIndex 5
                // with 30 models stays -1. Without colors, the raw color index is used.
                var itemIndex = -1
                if (currentItemIsColor) {
                    if (fragment.binding.viewShapeMask.getColorIndex() != 0 && foundPickColor) {
                        itemIndex = fragment.binding.viewShapeMask.getColorIndex() - 1
                    }
                } else {
                    itemIndex = fragment.binding.viewShapeMask.getColorIndex()
                }
                // isImgTransparent is read only by the Gallery2 dialog below.
                val isImgTransparent = theLastPickColor == -1000000
                // The same BgSelectionHandler receives the picked color in both dialog variants.
                val newBgDialog = BgSelectionHandler(fragment, theLastPickColor, 1)

                val s = ActionDispatcher3(
                    fragment,
                    25
                )
                // GALLERY1 builds get the simple dialog with only the pick color. Other builds get
                // the list dialog with the computed index, the models, the transparency flag and
                // the dispatcher cast to a () -> Int? function.
                val selectPaletteDialog = if (AppConfig.appType == AppType.GALLERY1) Gallery1PaletteDialog(
                    context, theLastPickColor, newBgDialog as (Int, PaletteDialog.Status) -> Unit
                ) else Gallery2PaletteDialog(context, itemIndex, theLastPickColor, itemImageSelectList, false, isImgTransparent, newBgDialog as (Int, PaletteDialog.Status) -> Unit, s as () -> Int?)
                selectPaletteDialog.show()
            }

            27 -> {
                // Opens the stroke palette, but only when a cut-out helper exists, its AI loading
                // view is not showing and it has a cut-out sticker.
                val cutOutStrokeFragment = target as CutOutStrokeFragment
                val d = cutOutStrokeFragment.cutOutHelper

                if (d != null && !d.aiLoadingShowing && cutOutStrokeFragment.cutOutHelper?.hasCutOutSticker() == true) {
                    // Logs only on the first qualifying click, since isTracking is set right after
                    // and is never cleared in this branch.
                    if (!cutOutStrokeFragment.isTracking) {
                        d.logEvent(TextResolver.resolve("", ""))
                        cutOutStrokeFragment.isTracking = true
                    }

                    cutOutStrokeFragment.cutOutHelper?.strokeChanged = true
                    // Returns after strokeChanged is already set, so a fragment without a context
                    // still records the change.
                    val context = cutOutStrokeFragment.context ?: return
                    val lastPickColor = cutOutStrokeFragment.getBinding.colorView.getPickColor()
                    // Both the pick color and the first color go to the listener, while the
                    // dialogs receive only the pick color.
                    val theLastPickColor = cutOutStrokeFragment.getBinding.colorView.getFirstColorNow()
                    val currentItemIsColor: Boolean = cutOutStrokeFragment.getBinding.colorView.hasColors()
                    val data = cutOutStrokeFragment.getBinding.colorView.getAdapterModels()!!

                    // Set when the palette holds more than 39 entries
                    var foundPickColor = false
                    for (colorModel in data) {
                        if (data.size > 39) {
                            foundPickColor = true
                            break
                        }
                    }

                    val adapterModels = cutOutStrokeFragment.getBinding.colorView.getAdapterModels() ?: return

                    cutOutStrokeFragment.cutOutHelper?.colorShowView?.apply {
                        setTouch(false)
                        reset()
                        visibility = View.GONE
                    }

                    // Uses the same index rule as branch 26: the index is shifted down by one only
                    // for a non-zero color index with more than 39 models, and is otherwise -1.
                    // Without colors, the raw index is used.
                    var itemIndex = -1
                    if (currentItemIsColor) {
                        if (cutOutStrokeFragment.getBinding.colorView.getColorIndex() != 0 && foundPickColor) {
                            itemIndex = cutOutStrokeFragment.getBinding.colorView.getColorIndex() - 1
                        }
                    } else {
                        itemIndex = cutOutStrokeFragment.getBinding.colorView.getColorIndex()
                    }

                    val colorPickerListener = PaletteColorListener(cutOutStrokeFragment, lastPickColor, theLastPickColor)
                    val selectPaletteDialog = if (AppConfig.appType == AppType.GALLERY1) {
                        Gallery1PaletteDialog(context, lastPickColor, colorPickerListener)
                    } else {
                        // Unlike branch 26, the transparency argument here is always false, and
                        // CutOutLazyInit is cast to the () -> Int? parameter.
                        Gallery2PaletteDialog(context, itemIndex, lastPickColor, adapterModels, false, false, colorPickerListener, CutOutLazyInit(cutOutStrokeFragment, 1) as () -> Int?)
                    }
                    selectPaletteDialog.show()
                }
            }
            28 -> {
                (target as VideoResultFragment).shareResult(TextResolver.resolve("", ""),TextResolver.resolve("", ""))
            }
            else -> {
                (target as EnhanceTipsActivity).finish()
            }
        }
    }
}
