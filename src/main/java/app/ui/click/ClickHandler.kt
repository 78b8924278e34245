/*
 * A single click listener that branches on an integer kind. Each supported kind casts the target
 * to one specific dialog, screen or view and runs that element's click action. These actions
 * include dismissing a dialog, going back, deleting an adjust shape, opening the subscription
 * page, starting a purchase and logging events. Some kinds throw UnsupportedOperationException. If
 * a kind is paired with a target of another class, the cast fails with ClassCastException. Any
 * kind not listed goes to the close action of ProtectionActivity.
 */
package app.ui.click

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics.EventTracker
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photo.component.transfer.ui.dialog.TransferIntroDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferQRCodeTimeOutDialog
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.EffectFragment
import gallery.photogallery.pictures.vault.album.activity.story.ShowPropertyAction
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import java.util.Comparator
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin

/**
 * target is the object the chosen branch acts on, and kind picks the branch, so the two must
 * match.
 */
class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
        // Copied into a local val so that each branch's cast smart-casts it for the rest of that
        // branch.
        val target: Any = this.target
        when (kind) {
            // 0 (rate layout), 1 (media3 player settings, a library internal), 6, 13, 15, 16, 17, 18,
            // 20, 23, 24, 25, 27: no caller of this program builds these kinds; their screens bind
            // their own click handlers.
            0, 1, 6, 13, 15, 16, 17, 18, 20, 23, 24, 25, 27 -> throw UnsupportedOperationException("ClickHandler kind $kind")
            2 -> { // --- common color ---
                target as ColorPickerKotlin
                // Re-checks the color currently drawn in the common color row and applies it as
                // the picker's color, then clears the check mark of the extra listener, if one is
                // set.
                val commonColors = target.commonColors
                commonColors.setCheckColor(commonColors.getColorDraw())
                target.setColor2(target.commonColors.getColorDraw())
                val extraListener = target.extraListener
                extraListener?.clearChecked()
            }
            // 3, 4, 5: AppLovin and Pangle internals, reached only inside those SDKs.
            3, 4, 5 -> throw UnsupportedOperationException("ClickHandler kind $kind")
            7 -> { // --- dialog button ---
                target as TransferIntroDialog
                target.dismiss()
            }
            8 -> {
                target as TransferQRCodeTimeOutDialog
                // The optional callback runs before the dialog is dismissed; with no callback the
                // dialog just closes.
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
                // Deletes the selected shape, then selects the remaining shape with the largest
                // id. For example, ids 1, 3 and 5 with 3 selected leave 1 and 5, and 5 becomes
                // selected.
                val selectShapeId = target.selectedShapeId
                val mShapes = target.shapes
                var removeAdjustShape: AdjustShape? = null
                try {
                    val iterator2 = mShapes.iterator()
                    // The loop ends right after the removal, so the iterator is not used again
                    // once the list has changed.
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
                    // On any error the callback later receives null instead of a removed shape.
                    removeAdjustShape = null
                }
                val optional =
                    mShapes.stream().max(Comparator.comparingLong { shape: AdjustShape -> shape.id }) // 设置排序规则为比较id值
                val orElse =
                    if (optional.isPresent) optional.get() else null
                // An empty list leaves nothing selected, and selectedShapeId then keeps the
                // deleted shape's id.
                if (orElse != null) {
                    orElse.selected = true
                    target.selectedShapeId = orElse.id
                    target.selectShape(orElse)
                }
                if (target.callback != null) {
                    // The callback is notified even when nothing was removed, and gets null in
                    // that case.
                    target.callback!!.onShapeChanged(removeAdjustShape)
                }
                // Once the last shape is gone, the callback is also told to reset.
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
            14 -> {
                target as EnhanceEffectFragment
                // Effect index 0 is selected on every click, whether or not the event below is
                // logged.
                target.onEffectSelected(0)
                // The bit with value 2 in pendingIndex records that this event was sent, so later
                // clicks skip logging while the bit stays set.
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
            19 -> {
                target as VideoResultFragment
                val activity: Activity? = target.getActivity()
                // Without an attached activity the click does nothing.
                if (activity != null) {
                    val intent = Intent()
                    intent.putExtra(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), true
                    )
                    // The result is set before finish, so the caller receives RESULT_OK with the
                    // boolean extra.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    // The bus post and the analytics call still run after finish is requested,
                    // because finish does not end this method.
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
            21 -> { // 进入会员页
                target as HandleSelectionPageActivity
                // Opens the subscription page through the activity's result launcher, so the
                // outcome comes back to that launcher.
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
                // Closes the host activity if the fragment is attached; otherwise the click does
                // nothing.
                activity?.finish()
            }
            26 -> {
                target as StoryPlayerActivity
                // Reads the current page of the player's pager; any null link in this chain gives
                // position 0.
                val pos = target.playerAdapter?.playerView?.viewPager2?.currentItem
                target.storyViewModel.sendAction(
                    ShowPropertyAction(target, target.imageStory, pos ?: 0)
                )
            }
            28 -> {
                target as SubscriptionActivity
                // 订阅页按钮
                target.getSubscriptionViewModel().purchase(target, target.selectedProduct)
                EventTracker.logSub(CommonHelper.decodeString("", ""))
                // The event name is this prefix followed by the product type key, so a key "year"
                // gives iap_pay_click_year.
                EventTracker.logSub("iap_pay_click_" + target.getProductTypeKey()
                )
            }
            else -> {
                // Every unlisted kind, including negative ones and any above 28, lands here, so
                // the target must then be a ProtectionActivity.
                target as ProtectionActivity
                ProtectionActivity.dispatchCloseClick(target, view)
            }
        }
    }
}
