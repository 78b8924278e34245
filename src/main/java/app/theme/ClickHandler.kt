package app.theme

import app.dispatch9.ActionDispatcher3
import app.base.AppConfig
import app.gallery.GalleryItem
import app.history.HistoryEntry
import app.clean.MediumListLoader
import app.async.AppUtils

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.common.A_2
import androidx.media3.common.H_2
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
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgSelectionHandler
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutLazyInit
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PaletteColorListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextResolver
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.scan.OuterActivityRef
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity

import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin

import phone.cleaner.cache.junk.widget.TemporaryFilesPopupWindow

class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fastStickView = target as FastStickView
                if (fastStickView.visibility == View.VISIBLE) {
                    fastStickView.stickListener?.onStickChanged(false)
                }
                fastStickView.recyclerView?.u0(0)
            }
            1 -> (target as TemporaryFilesPopupWindow).handleClick()
            2 -> {
                @Suppress("UNCHECKED_CAST")
                Xg.e(target as (View) -> Unit, view)
            }
            3 -> sm.a(target as tm, view)
            4 -> {
                val importantImg4InterstitialBottom = target as GalleryView
                val currentItem = importantImg4InterstitialBottom.viewPager.currentItem
                if (importantImg4InterstitialBottom.callback != null) {
                    val important = importantImg4InterstitialBottom.items[currentItem] as GalleryItem
                    important.enabled = !important.enabled
                    importantImg4InterstitialBottom.imageView.setImageResource(
                        if ((importantImg4InterstitialBottom.items[currentItem] as GalleryItem).enabled)
                            2131231977 else 2131231978
                    )
                    val readOnlyList = importantImg4InterstitialBottom.callback as MediumListLoader
                    val outer = (readOnlyList.owner as OuterActivityRef).outer
                    val data = SimilarListActivity.getSimilarListAdapter(outer).items
                    SimilarListActivity.forwardRefresh(outer, readOnlyList.position, currentItem, ArrayList(data))
                }
            }

            5 -> {
                val rateLayout = target as RateLayout
                rateLayout.setRating(2)
                rateLayout.onRatingSelected(2)
            }
            6 -> {
                val settingsHolder = target as PlayerControlView.a_2
                val targetAdapter = settingsHolder.`this$0$`
                val _player: A_2? = targetAdapter.j0
                if (_player != null && (_player.r(29))) {
                    val builder =
                        targetAdapter.j0.w().a().b(1).f(1)
                    val params: H_2 = builder.a()
                    targetAdapter.j0.Q(params)
                    val subtitle = targetAdapter.resources.getString(2131886556)
                    targetAdapter.f.j[1] = subtitle
                    targetAdapter.k.dismiss()
                }
            }

            7 -> {
                val colorPicker = target as ColorPickerKotlin
                val colorListener = colorPicker.colorListener
                colorListener?.onColorPicked(Color.HSVToColor(colorPicker.colorAlpha, colorPicker.hsv))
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
                BaseActivity.handleViewClick(target as BaseActivity,view)
            }
            12 -> {
                val nearbyPermissionDialog = target as NearbyPermissionDialog
                nearbyPermissionDialog.confirmClicked = true
                nearbyPermissionDialog.dismiss()
            }
            13 -> {
                val transferDisconnectDialog = target as TransferDisconnectDialog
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
                val activity: ComponentActivity? = (target as ReceiverScannerFragment).activity
                if (activity != null) {
                    val onBackPressedDispatcher: OnBackPressedDispatcher? = activity.onBackPressedDispatcher
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.d()
                    }
                }
            }
            17 -> {
                AppUtils.logEvent("sender_success_click")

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
                (target as AdjustHelper).handleClick()
            }
            22 -> {
                (target as HslHelper).setDepthType(DepthTypeOptions.BACK)
            }
            23 -> {
                EditorCollageResultActivity.handleResultClick(target as EditorCollageResultActivity,view)
            }
            24 -> {
                (target as CutOutHelper).trackEvent(TextResolver.resolve("", ""))
            }
            25 -> {
                val manualCutoutHelper = target as ManualCutoutHelper
                if (manualCutoutHelper.pendingEvent) {
                    manualCutoutHelper.pendingEvent = false
                    manualCutoutHelper.trackEvent(TextResolver.resolve("", ""))
                }
                val fileUpdate = manualCutoutHelper.cutoutManager
                fileUpdate.restore((fileUpdate.history.current() as HistoryEntry).state)
            }

            26 -> {
                val oldIndex: String = TextResolver.resolve("", "")
                val fragment = target as CutOutBackgroundFragment
                fragment.trackEvent(oldIndex)
                val d = fragment.cutOutHelper
                if (d != null) d.backgroundEdited = true
                val context: Context = fragment.context ?: return
                val theLastPickColor: Int = fragment.getBinding().colorPalette.pickColor
                val currentItemIsColor: Boolean = fragment.getBinding().colorPalette.isCurrentItemColor()
                val data = fragment.getBinding().colorPalette.adapterModels!!
                // Set when the palette holds more than 39 entries
                var foundPickColor = false
                for (colorModel in data) {
                    if (data.size > 39) {
                        foundPickColor = true
                        break
                    }
                }
                val itemImageSelectList = fragment.getBinding().colorPalette.adapterModels ?: return
                fragment.cutOutHelper?.colorShowView?.apply {
                    setTouch(false)
                    reset()
                    visibility = View.GONE
                }

                var itemIndex = -1
                if (currentItemIsColor) {
                    if (fragment.getBinding().colorPalette.colorIndex != 0 && foundPickColor) {
                        itemIndex = fragment.getBinding().colorPalette.colorIndex - 1
                    }
                } else {
                    itemIndex = fragment.getBinding().colorPalette.colorIndex
                }
                val isImgTransparent = theLastPickColor == -1000000
                val newBgDialog = BgSelectionHandler(fragment, theLastPickColor, 1)

                val s = ActionDispatcher3(
                    fragment,
                    25
                )
                val selectPaletteDialog = if (AppConfig.appType == AppType.GALLERY1) Gallery1PaletteDialog(
                    context, theLastPickColor, newBgDialog
                ) else Gallery2PaletteDialog(context, itemIndex, theLastPickColor, itemImageSelectList, false, isImgTransparent, newBgDialog, s)
                selectPaletteDialog.show()
            }

            27 -> {
                val cutOutStrokeFragment = target as CutOutStrokeFragment
                val d = cutOutStrokeFragment.cutOutHelper

                if (d != null && d.isReady() && cutOutStrokeFragment.cutOutHelper?.hasStroke() == true) {
                    if (!cutOutStrokeFragment.eventTracked) {
                        cutOutStrokeFragment.trackEvent(TextResolver.resolve("", ""))
                        cutOutStrokeFragment.eventTracked = true
                    }

                    cutOutStrokeFragment.cutOutHelper?.strokeEdited = true
                    val context = cutOutStrokeFragment.context ?: return
                    val lastPickColor = cutOutStrokeFragment.getBinding().colorPalette.pickColor
                    val theLastPickColor = cutOutStrokeFragment.getBinding().colorPalette.firstColorNow
                    val currentItemIsColor: Boolean = cutOutStrokeFragment.getBinding().colorPalette.isCurrentItemColor()
                    val data = cutOutStrokeFragment.getBinding().colorPalette.adapterModels!!

                    // Set when the palette holds more than 39 entries
                    var foundPickColor = false
                    for (colorModel in data) {
                        if (data.size > 39) {
                            foundPickColor = true
                            break
                        }
                    }

                    val adapterModels = cutOutStrokeFragment.getBinding().colorPalette.adapterModels ?: return

                    cutOutStrokeFragment.cutOutHelper?.colorShowView?.apply {
                        setTouch(false)
                        reset()
                        visibility = View.GONE
                    }

                    var itemIndex = -1
                    if (currentItemIsColor) {
                        if (cutOutStrokeFragment.getBinding().colorPalette.colorIndex != 0 && foundPickColor) {
                            itemIndex = cutOutStrokeFragment.getBinding().colorPalette.colorIndex - 1
                        }
                    } else {
                        itemIndex = cutOutStrokeFragment.getBinding().colorPalette.colorIndex
                    }

                    val colorPickerListener = PaletteColorListener(cutOutStrokeFragment, lastPickColor, theLastPickColor)
                    val selectPaletteDialog = if (AppConfig.appType == AppType.GALLERY1) {
                        Gallery1PaletteDialog(context, lastPickColor, colorPickerListener)
                    } else {
                        Gallery2PaletteDialog(context, itemIndex, lastPickColor, adapterModels, false, false, colorPickerListener, CutOutLazyInit(cutOutStrokeFragment, 1))
                    }
                    selectPaletteDialog.show()
                }
            }
            28 -> {
                (target as VideoResultFragment).trackEvent(TextResolver.resolve("", ""),TextResolver.resolve("", ""))
            }
            else -> {
                EnhanceTipsActivity.handleTipsClick(target as EnhanceTipsActivity)
            }
        }
    }
}
