package app.ui.click

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.media3.ui.PlayerControlView
import analytics.EventTracker
import com.aa.bd.view.RateLayout
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.lanbetec.photo.component.transfer.ui.dialog.TransferIntroDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferQRCodeTimeOutDialog
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import com.lanbetec.photoeditor.adjust.localAdjust.ShapeIdComparator
import com.google.android.tools.e_2
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewImageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.EffectFragment
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.story.ShowPropertyAction
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.SaveStoryAction
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import java.util.Comparator
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin

class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
        val target: Any = this.target
        when (kind) {
            0 -> { // --- rate layout ---
                target as RateLayout
                target.applyRating(4)
                target.onRatingChanged(4)
            }
            1 -> { // --- player control view ---
                target as PlayerControlView.SettingViewHolder
                val bindingAdapterPosition = target.getBindingAdapterPosition()
                val view = target.`this$0`
                val settingsButton = view.settingsButton
                when (bindingAdapterPosition) {
                    0 -> {
                        view.displaySettingsWindow(view.playbackSpeedAdapter, settingsButton!!)
                    }
                    1 -> {
                        view.displaySettingsWindow(view.audioTrackSelectionAdapter, settingsButton!!)
                    }
                    else -> {
                        view.settingsWindow.dismiss()
                    }
                }
            }
            2 -> { // --- common color ---
                target as ColorPickerKotlin
                val commonColors = target.b
                commonColors.setCheckColor(commonColors.getColorDraw())
                target.c(target.b.getColorDraw())
                val extraListener = target.m
                extraListener?.refresh()
            }
            // 3, 4, 5: AppLovin and Pangle internals, reached only inside those SDKs.
            3, 4, 5 -> throw UnsupportedOperationException("ClickHandler kind $kind")
            6 -> {
                target as BaseFragment
                BaseFragment.dispatchLoadingBgClick(target, view)
            }
            7 -> { // --- dialog button ---
                target as TransferIntroDialog
                target.dismiss()
            }
            8 -> {
                target as TransferQRCodeTimeOutDialog
                target.onOpenSettings?.invoke()
                target.dismiss()
            }
            9 -> {
                target as TransferDataSyncActivity
                target.onBackPressed()
            }
            10 -> {
                target as TransferDataActivity
                target.onBackPressed()
            }
            11 -> {
                target as PartScaleTouchView
                val selectShapeId = target.selectedShapeId
                val mShapes = target.shapes
                var removeAdjustShape: AdjustShape? = null
                try {
                    val iterator2 = mShapes.iterator()
                    while (iterator2.hasNext()) {
                        val adjustShape = iterator2.next()
                        if (adjustShape.id != selectShapeId) {
                            continue
                        }
                        removeAdjustShape = adjustShape
                        mShapes.remove(removeAdjustShape)
                        break
                    }
                } catch (e: Exception) {
                    GLog.e(e)
                    removeAdjustShape = null
                }
                val optional =
                    mShapes.stream().max(Comparator.comparingLong(ShapeIdComparator())) // 设置排序规则为比较id值
                val orElse =
                    if (optional.isPresent) optional.get() else null
                if (orElse != null) {
                    orElse.selected = true
                    orElse.active = true
                    target.selectedShapeId = orElse.id
                    target.selectShape(orElse)
                }
                if (target.callback != null) {
                    target.callback!!.onShapeChanged(removeAdjustShape)
                }
                if (target.callback != null && mShapes.isEmpty()) {
                    target.callback!!.onReset()
                }
                if (target.popupWindow != null && target.popupWindow!!.isShowing) {
                    target.popupWindow!!.dismiss()
                }
                target.invalidate()
            }
            12 -> {
                target as MoreActivity
                MoreActivity.onTellsUsFeedbackClick(target, view)
            }
            13 -> {
                target as EditorCollageResultActivity
                EditorCollageResultActivity.onSaveClick(target, view)
            }
            14 -> {
                target as EnhanceEffectFragment
                target.onEffectSelected(0)
                if ((target.pendingIndex and 2) == 0) {
                    EventTracker.logEvent(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), CommonHelper.decodeString("", "")
                    )
                    target.pendingIndex = target.pendingIndex or 2
                }
            }
            15 -> {
                val string = CommonHelper.decodeString("", "")
                target as CutOutBackgroundFragment
                target.updateTitle(string)
                target.resetPalette()
                target.getBinding().panel.clear()
                target.getBinding().panel.hide()
                target.applyColor(-1000000)
                target.applyBackgroundColor()
                target.cutOutHelper?.updateToolbar()
            }
            16 -> {
                target as CutOutStrokeFragment
                val helper = target.cutOutHelper
                if (helper != null && helper.hasCutOutContent()) {
                    val currentHelper = target.cutOutHelper
                    if (currentHelper != null && currentHelper.checkStickerSelected()) {
                        if (!target.isTracking) {
                            target.updateTitle(CommonHelper.decodeString("", ""))
                            target.isTracking = true
                        }
                        target.getBinding().panel.show()
                        target.getBinding().panel.enable()
                        target.getBinding().panel.hide()
                        (target.viewModelLazy.value as CutOutViewModel).processing.setValue(true)
                        if (target.cutOutHelper != null) {
                            target.cutOutHelper!!.hasSticker = true
                        }
                    }
                }
            }
            17 -> {
                target as EditPreviewImageFragment
                val bean = target.getBean()
                VideoPlayActivity.Companion.start(
                    view.context, e_2.A(bean), bean, 64
                )
            }
            18 -> {
                target as EditorVideoResultActivity
                target.setResult(0)
                target.onBackPressed()
            }
            19 -> {
                target as VideoResultFragment
                val activity: Activity? = target.getActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.putExtra(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), true
                    )
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    LiveEventBus.get()
                        .with(CommonHelper.decodeString("", ""))
                        .post(CommonHelper.decodeString("", ""))
                    EventTracker.logEvent(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), CommonHelper.decodeString("", "")
                    )
                }
            }
            20 -> {
                target as HandleLoadingActivity
                HandleLoadingActivity.onBackClicked(target, view)
            }
            21 -> { // 进入会员页
                target as HandleSelectionPageActivity
                SubscriptionActivity.startForResult(
                    target,
                    target.selectionResultLauncher,
                    CommonHelper.decodeString("", "")
                )
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""))
            }
            22 -> {
                target as EffectFragment
                val activity: Activity? = target.getActivity()
                activity?.finish()
            }
            23 -> {
                target as SearchActivity
                SearchActivity.onCloseClick(target, view)
            }
            24 -> {
                target as SendEmailActivity
                SendEmailActivity.onSendAgainClick(target, view)
            }
            25 -> { // set email
                target as SetEmailFragment
                SetEmailFragment.onViewClick(target, view)
            }
            26 -> {
                target as StoryPlayerActivity
                val pos = target.playerAdapter?.playerView?.viewPager2?.currentItem
                target.storyViewModel.sendAction(
                    ShowPropertyAction(target, target.imageStory, pos ?: 0)
                )
            }
            27 -> {
                target as StoryManageContentActivity
                (target.getViewModel().sendAction((
                        SaveStoryAction(target.story!!, target.getAdapter().showDisplayItems))))
            }
            28 -> {
                target as SubscriptionActivity
                // 订阅页按钮
                target.getSubscriptionViewModel().purchase(target, target.selectedProduct)
                EventTracker.logSub(CommonHelper.decodeString("", ""))
                EventTracker.logSub("iap_pay_click_" + target.getProductTypeKey()
                )
            }
            else -> {
                target as ProtectionActivity
                ProtectionActivity.handleCloseClick(target, view)
            }
        }
    }
}
