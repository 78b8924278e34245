/*
 * Maps an integer kind to one piece of deferred work on a target object, so a single function type
 * can stand in for many lazily run initializers and callbacks across the editor, player, locker
 * and dialog screens. Calling invoke casts target to the class that kind expects. It then either
 * builds and returns something (a view binding, a view, a view model, an adapter or a list) or
 * performs a side effect. The caller must pair kind and target correctly, because a mismatched
 * pair fails with a ClassCastException only when invoke runs. Invoking the same instance again
 * repeats the work each time.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.container.BrushPreviewView
import com.velbetec.basecommon.view.PaintParamView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.EraserHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailView
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitSizeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioSelectedView
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RecyclerSetupAction
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoControlFragment
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgPatternBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentCropBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitSizeBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentRotateBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentStitchBinding
import gallery.photogallery.pictures.vault.album.databinding.LayoutBgPatternDetailBinding
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionAction
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionDialog
import gallery.photogallery.pictures.vault.album.dialog.RecoverPasswordHintDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.widget.colorpick.ColorShowView
import com.selvovan.util.isVisible
import me.selnotec.imaging.databinding.FragmentColorBinding
import me.selnotec.imaging.databinding.FragmentStrokeBinding
import me.selnotec.imaging.databinding.LayoutTextEditBottomSheetBinding
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.TextEditBottomSheet
import items.ImageItem
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout

/**
 * target is held as Any and is narrowed only inside invoke, so nothing checks the pairing at
 * construction. Kinds 0 to 26 each select their own branch, and every other value, negative ones
 * included, falls to the branch that reads a ColorShowView's color.
 */
class LazyCreator(val target: Any, val kind: Int) : () -> Any {
    /**
     * The result type is non-null Any, so branches that act only for their effect return Unit,
     * either explicitly or as the value of their last call, and callers can treat every kind the
     * same way.
     */
    override fun invoke(): Any = when (kind) {
        0 -> EditorCollageResultActivity.readImagePath(target as EditorCollageResultActivity)
        1 -> FragmentStitchBinding.inflate((target as StitchFragment).layoutInflater)
        2 -> {
            val helper = target as CutOutHelper
            // Toggles the guide pager between its first two pages. From page 0 it moves to page 1,
            // and from any other page, including 2 or higher, it moves back to 0.
            val current = helper.guideBinding.cutOutPager.currentItem
            if (current == 0)
                helper.guideBinding.cutOutPager.currentItem = 1
            else
                helper.guideBinding.cutOutPager.currentItem = 0
            Unit
        }
        3 -> {
            val helper = target as ManualCutoutHelper
            // Both of these steps go through the nullable cutOutHelper. When it is null, nothing
            // in the cut-out editor is touched and only the panel below is shown.
            helper.cutOutHelper?.setControlsEnabled(false)
            helper.cutOutHelper?.let { cutOut ->
                val editorBinding = cutOut.binding
                // remember that the compare button was showing before hiding it
                if (editorBinding.ivCompare.isVisible()) {
                    // The flag is set only while the compare button is visible and is never reset
                    // to false here, so an earlier true value survives a later call made with the
                    // button already hidden.
                    cutOut.compareHidden = true
                }
                // Hiding the cut-out controls and the compare button and then showing the manual
                // panel swaps the two panels in a single call.
                cutOut.cutoutBinding.root.setVisibleOrGone(false)
                editorBinding.ivCompare.setVisibleOrGone(false)
            }
            helper.panelBinding.root.setVisibleOrGone(true)
            Unit
        }
        // The eraser's paint parameter view here, and the brush preview for kind 13, take the
        // helper's activity as their context.
        4 -> PaintParamView((target as EraserHelper).activity)
        5 -> {
            with((target as OpacityHelper).panelContainer) {
                // The value of the with block is the Unit returned by removeAllViews, and that
                // Unit becomes invoke's result.
                this.setInvisible()
                removeAllViews()
            }
        }
        6 -> (target as BgPatternDetailView).let { view ->
            LayoutBgPatternDetailBinding.inflate(LayoutInflater.from(view.context), view, true)
        }
        7 -> FragmentBgPatternBinding.inflate((target as BgPatternFragment).layoutInflater)
        8 -> FragmentFitSizeBinding.inflate((target as FitSizeFragment).layoutInflater)
        9 -> (target as RatioSelectedView).let { view ->
            view.setHoverLinearLayout(14)
            view.initBindingAdapter(RecyclerSetupAction(view, 1))
        }.also { adapter ->
            (target as RatioSelectedView).setAdapter(adapter)
            adapter.setModels((target as RatioSelectedView).options)
        }
        10 -> FragmentCropBinding.inflate((target as CropFragment).layoutInflater)
        11 -> FragmentStrokeBinding.inflate((target as CutOutStrokeFragment).layoutInflater)
        12 -> FragmentRotateBinding.inflate((target as RotateEditFragment).layoutInflater)
        13 -> BrushPreviewView((target as GraffitiEditorHelper).activity)
        14 -> EditorVideoActivity.createBackDialog(target as EditorVideoActivity)
        15 -> (target as HandleLoadingActivity).onResult(HandleLoadingActivity.REQUEST_TIME_OUT_FAILURE)
        // A null selection becomes Unit, because invoke cannot return null.
        16 -> MediumListActivity.getSelectedItems(target as MediumListActivity) ?: Unit
        // Because ViewModelProvider is keyed on the activity, repeated invocations get the same
        // LockViewModel for as long as that activity's store lives.
        17 -> ViewModelProvider(target as LockerEnterActivity).get(LockViewModel::class.java)
        18 -> (target as StoryManagePreviewActivity).intent.getBooleanExtra(
            StringLookup.decodeString("", ""), true
        )
        19 -> VideoPlayActivity.getTouchHelperDelegate(target as VideoPlayActivity)
        // As with kind 16, a null control state is replaced by Unit to satisfy the non-null result
        // type.
        20 -> VideoControlFragment.getControlState((target as VideoControlFragment)) ?: Unit
        // Each string in items becomes an ImageItem. When items is null, a fixed list of five
        // items built from resource strings is used instead. An empty items list stays empty and
        // does not get the defaults, and in both cases the result is mutable.
        21 -> ((target as UnlockResultFolderDialog2).items?.map { it -> ImageItem(it) }?.toMutableList()
            ?: mutableListOf(
                ImageItem(CompatUtil.getString(R.string.file_size)),
                ImageItem(CompatUtil.getString(R.string.file_editor)),
                ImageItem(CompatUtil.getString(R.string.fit_image_size)),
                ImageItem(CompatUtil.getString(R.string.edit_with_vibe)),
                ImageItem(CompatUtil.getString(R.string.cutout_photo))
            ))

        22 -> {
            val dialog = target as NotificationPermissionDialog
            // The player is bound to the dialog's activity and receives an action that wraps the
            // dialog with code 0.
            StoryPlayer(dialog.activity, NotificationPermissionAction(dialog, 0))
        }

        23 -> (target as RecoverPasswordHintDialog).dismiss()
        // Here target must itself be a Context, unlike the other branches, which cast to a
        // specific screen or view class.
        24 -> ViewConfiguration.get((target as Context))
        25 -> LayoutTextEditBottomSheetBinding.inflate(
            LayoutInflater.from((target as TextEditBottomSheet).context), null, false
        )

        26 -> FragmentColorBinding.inflate((target as ColorFragment).layoutInflater)
        else -> (target as ColorShowView).color
    }
}
