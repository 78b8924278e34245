/*
 * Holds a target object and an integer kind, and each call to invoke casts the target to the type
 * that kind expects and runs one fixed action on it, returning that action's result or UnitValue.
 * Kinds 0 to 9 always throw, 10 to 28 each have their own branch, and every other kind falls to
 * the HandleLoadingActivity branch. A target whose type does not match the kind fails with
 * ClassCastException, so callers must pair the two correctly. Some branches build list adapters
 * whose item handlers are other dispatchers built around the same helper.
 */
package app.dispatch9

import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.async.AppUtils
import app.sticker.overlay.ActionHandler
import base.UnitValue
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photoeditor.graffiti.GraffitiManager
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.CurveHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeGradientListener
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.RangeTouchListener
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentAiCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import me.selnotec.imaging.core.DrawType
import me.selnotec.imaging.view.ColorAbsorbView
import me.selnotec.imaging.view.FunctionButton
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.widget.ImageEditLayout
import nestedscroll.RvInVpTouchHandler
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import miverix.FlingVelocityDetector

class ActionDispatcher3(
    val target: Any,
    val kind: Int
) : NullaryFunction<Any?> {
    /**
     * The else branch also catches negative kinds and anything above 28; for example, kind 29 is
     * cast to HandleLoadingActivity.
     */
    override fun invoke(): Any? = when (kind) {
        // 0, 1, 2, 3, 4, 5, 6, 7, 8, 9: InMobi internals, reached only inside that SDK.
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> throw UnsupportedOperationException("ActionDispatcher3 kind $kind")
        10 -> ViewConfiguration.get((target as FlingVelocityDetector).context)
        11 -> (target as ColorAbsorbView).calcInnerWidth()
        // Builds a new FunctionButton from the sticker's context on every call and does not attach
        // it anywhere.
        12 -> FunctionButton((target as IMGTextSticker).context)
        // Discards whatever ActionInvoker2 returns and always yields UnitValue.
        13 -> { (target as ActionInvoker2).invoke(); UnitValue }
        14 -> (target as MVIViewModel).sharedFlow
        // The same activity is cast three times, and the transfer is cancelled and onBack runs
        // before finish is called.
        15 -> { AppUtils.logTransferEvent("discnt1_confirm"); (target as TransferDataSyncActivity).transferRole.cancelTransfer(true); (target as TransferDataSyncActivity).transferRole.onBack(); (target as TransferDataSyncActivity).finish(); UnitValue }
        // Only constructs a listener bound to the manager; it is not registered here.
        16 -> GraffitiManager.StickerListener(target as GraffitiManager)
        17 -> {
            // Walks up at most 10 parents looking for the enclosing ViewPager2.
            var current: View? = (target as RvInVpTouchHandler).view.parent as? View
            // The first parent is read before depth starts counting, and the cast after the loop
            // still tests the view reached when depth hits 10.
            var depth = 0
            while (current != null && current !is ViewPager2 && depth < 10) {
                current = current.parent as? View
                depth++
            }
            // This is null when the chain reaches a parent that is not a View, or stops at the
            // limit on a view that is not a ViewPager2.
            current as? ViewPager2
        }
        18 -> {
            val model = (target as JunkScanActivity).viewModel
            // Writes with LiveData.setValue, so this must run on the main thread. An empty junk
            // list sums to 0.
            model.selectedSizeLiveData.value = model.scanModel.junksLazy.value.sumOf { it.selectedSize }
            UnitValue
        }
        19 -> (target as CurveHelper).activityBinding.bottomFrame.run {
            setGone()
            removeAllViews()
            UnitValue
        }
        20 -> (target as FixRangeRVHelper).run {
            // This runs before setItems below, which hands adjustOptions to the adapter.
            buildAdjustOptions()
            fixRangePanelBinding.imageView1.setOnTouchListener(RangeTouchListener(this))
            fixRangePanelBinding.gradientView.setOnProgressChangedListener(FixRangeGradientListener(this))
            val recyclerView = fixRangePanelBinding.recyclerView.apply {
                setHoverLinearLayout(30)
            }
            // The adapter is assigned to the list inside apply and is also the value this branch
            // returns.
            val optionsAdapter = recyclerView.initBindingAdapter(MultiCaseFunction(this, 2)).apply {
                recyclerView.adapter = this
                setItems(adjustOptions)
            }
            // The panel is made visible only after the adapter and its items are in place.
            fixRangePanelBinding.bottomPanel.rootView.setVisible()
            optionsAdapter
        }
        21 -> (target as HslHelper).run {
            panelContainer.run {
                setGone()
                removeAllViews()
            }
            UnitValue
        }
        22 -> (target as CutOutHelper).run {
            // The model is scoped to the activity's ViewModelStore. The first call creates it
            // through its no-argument constructor, and later calls with the same activity return
            // that stored instance.
            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(CutOutViewModel::class.java)
        }
        23 -> (target as ManualCutoutHelper).run {
            cutoutManager.setDrawType(DrawType.SMEAR_COLOR)
            showToast(CommonHelper.decode("", ""))
            activityBinding.run {
                titleText.setInvisible()
                dividerView.setInvisible()
                // When cutOutHelper is null, the control and undo updates are skipped and only the
                // title and divider change.
                cutOutHelper?.run {
                    setControlsEnabled(true)
                    updateUndoButton(false)
                }
            }
            UnitValue
        }
        24 -> FragmentAiCutoutExplainBinding.inflate((target as androidx.fragment.app.Fragment).layoutInflater)
        // Yields 0 when the fragment has no activity; an activity that does not implement the
        // listener throws.
        25 -> (target as CutOutBackgroundFragment).activity?.let { (it as ImageEditLayout.OnImageEditListener).position } ?: 0
        26 -> { (target as EditPreviewActivity).setViewsAlpha(1.0f); UnitValue }
        27 -> (target as RetouchHelper).run {
            val helper = this
            val size = RetouchHelper.RetouchItem.optionTypes.size
            // The list is cleared first so that repeated calls do not stack duplicates, then
            // refilled with one unselected item per option type, indexes 0 to size minus 1.
            items.clear()
            repeat(size) { index ->
                RetouchHelper.RetouchItem(index).apply { selected = false }.let(items::add)
            }
            beautyPanelBinding.run {
                beautyList.setHoverLinearLayout(30)
                // The adapter is the last expression of both run blocks, so kind 27 returns it,
                // just as kind 20 does.
                beautyList.initBindingAdapter(ActionHandler(helper, 5)).apply {
                    beautyList.adapter = this
                    setItems(helper.items)
                }
            }
        }
        28 -> { (target as RetouchLoadingHelper).activity.cancelEdit(); UnitValue }
        else -> (target as HandleLoadingActivity).backDialog
    }
}
