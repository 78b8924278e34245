/*
 * Runs one hard-coded action chosen by an integer code against a single target object, and is
 * itself a no-argument function so it can be passed wherever a deferred callback is expected. The
 * constructor fixes the target and the code, and each call to invoke casts the target to the type
 * its branch expects and then acts on it. Some branches build and return an object such as a view
 * binding, paint, adapter, dialog or helper. Others run a side effect and return Unit, and a few
 * return a Boolean or Float. Nothing is stored between calls, so one instance can be invoked
 * repeatedly, and a target of the wrong type fails at its cast.
 */
package app.dispatch9

import app.async.AppUtils
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.Shader
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.ImageContours
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.sender.SenderQrCodeFragment
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem as RatioItem
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgGradientFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitRatioFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CollageExplainFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutStrokeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.decodeString
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.preview.StoryPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.activity.safe.SecurityQuestionActivity
import gallery.photogallery.pictures.vault.album.databinding.DeleteFileDialogBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgColorBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgGradientBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentCollageExplainBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitBackgroundBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitRatioBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentPerspectiveBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import lib.editor.widget.CustomGradientKt
import me.selnotec.imaging.databinding.FragmentBackgroundBinding
import me.selnotec.imaging.view.ColorAbsorbView
import me.selnotec.imaging.view.FunctionButton
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.IMGTextSticker
import interstitial.InterstitialAdManager
import app.imaging.adapter.PageAdapter
import app.click.BindHandler as BindingAction
import app.logging.Logger2
import me.selnotec.imaging.core.StrokeType
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout

// Runs one of several deferred actions, selected by [kind], against [target].
class ActionRunner(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The return type is Any? because each branch yields a different kind of value. Callers must
     * know which type their code produces and cast it back.
     */
    override fun invoke(): Any? {
        // The target is read once into a local so every branch casts the same reference. Apart
        // from code 5, each branch casts to a non-null type, so a null target throws there.
        val b = target
        // Codes 0 to 28 have their own branches, and any other value, including negative ones,
        // falls to the final branch.
        when (kind) {
            // 0, 1, 2, 3: InMobi internals, reached only inside that SDK.
            0, 1, 2, 3 -> throw UnsupportedOperationException("ActionRunner kind $kind")
            // The result is the platform's scaled touch slop for the view's context, so it tracks
            // screen density. It is returned boxed as a Float.
            4 -> return ViewConfiguration.get((b as CustomGradientKt).context).scaledTouchSlop.toFloat()
            5 -> {
                // This is the only branch that takes a nullable target. For a null listener it
                // does nothing and returns null.
                val listener = b as InterstitialAdManager.OnAdCloseListener?
                if (listener != null) {
                    // A failing close callback is ignored
                    try {
                        listener.onAdClose()
                    } catch (e: Exception) {
                    }
                    // Unit comes back whenever a listener was present, even if its callback threw.
                    // A caller can only tell "no listener" apart from "listener called".
                    return Unit
                }
                return null
            }
            // The target's points are handed back directly.
            6 -> return (b as ImageContours).points
            7 -> {
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isDither = true
                val bitmap = BitmapFactory.decodeResource(
                    (b as ColorAbsorbView).getResources(),
                    R.drawable.ic_fg_follow
                )
                val tileMode = Shader.TileMode.REPEAT
                // The same mode on both axes makes the decoded drawable tile in a grid over
                // whatever the paint fills. Anti-aliasing and dithering are set first so edges and
                // gradients render smoothly.
                paint.shader = BitmapShader(bitmap, tileMode, tileMode)
                return paint
            }
            8 -> {
                val stickerHelper = IMGStickerView.StickerHelper()
                // Each call makes a new helper bound to this sticker view. The caller owns the
                // result.
                stickerHelper.bindSticker(b as IMGStickerView)
                return stickerHelper
            }
            9 -> {
                val textSticker = b as IMGTextSticker
                val context = textSticker.context
                // The button is created in the sticker's own context so it uses that context's
                // theme and resources.
                return FunctionButton(context)
            }
            // 10: library internals (Room, EmojiCompat …), reached only inside that library.
            10 -> throw UnsupportedOperationException("ActionRunner kind $kind")
            11 -> {
                (b as Callback2).invoke()
                return Unit
            }
            12 -> {
                // This assumes the composite view is a CompositeEditView. Any other type throws at
                // this cast before the adapter is built.
                val imgView = ((b as AddImageManager).getCompositeView() as CompositeEditView).getIMGView()
                return PageAdapter(imgView)
            }
            13 -> {
                AppUtils.logTransferEvent("cnt_version_fail_update")
                val activity = (b as TransferWarningDialog).activity
                // Finishing only requests that the activity close, so it is still usable as a
                // Context for the service call and store launch below.
                activity.finish()
                Logger2.debugTag("cancelTransfer", "call cancelTransfer")
                val intent = Intent("data_transfer.service.action_cancel_transfer")
                // The explicit component makes the cancel action reach only the in-app transfer
                // service.
                intent.component = ComponentName(activity, TransferCoreService::class.java)
                activity.startService(intent)
                // The store page opened is for this app's own package name.
                AppUtils.openPlayStore(activity, activity.getPackageName())
                return Unit
            }
            14 -> {
                // Both this branch and the next return Unit, since the calls they forward have no
                // result.
                return (b as SenderQrCodeFragment).requireActivity().finish()
            }
            15 -> {
                return (b as PhotoEditorAnimationView).invalidate()
            }
            16 -> {
                val fragment = b as CollageFragment
                val size = RatioItem.defaultFilters.size
                // The fragment's list is cleared and refilled in place, so anything already
                // holding this list sees the new contents.
                val items = fragment.photoItems
                items.clear()
                // The first two sizes are not offered in the list
                for (index in 0 until size) {
                    if (index != 0 && index != 1) {
                        // The constructor argument is the filter's index in the full table, not
                        // its position in this list. For example, with five default filters the
                        // list holds entries for indices 2, 3 and 4 at positions 0, 1 and 2. A
                        // width of -2.0f sets the third flag to true.
                        if (RatioItem.defaultFilters[index].width == -2.0f) {
                            items.add(RatioItem(index, false, true, editMode = 0))
                            continue
                        }
                        items.add(RatioItem(index, false, false, editMode = 0))
                    }
                }
                // If no item matches the fragment's theme resource, indexOfFirst gives -1, which
                // is raised to 0 so the first item is selected. The table must hold more than two
                // entries, because position 0 is indexed unconditionally.
                val selected = items.indexOfFirst { it.getColorResId() == fragment.themeResId }.coerceAtLeast(0)
                items[selected].selected = true
                val activity = fragment.requireActivity()
                // The model is scoped to the activity, so other fragments of the same activity
                // read the ratio name written here.
                val model = ViewModelProvider(activity).get(CollageViewModel::class.java)
                model.ratioName = items[selected].getDisplayName()
                val recyclerView = fragment.binding.ratioRecyclerView
                decodeString("", "")
                recyclerView.setHoverLinearLayout(0)
                val adapter = recyclerView.initBindingAdapter(BindingAction(fragment, 2))
                // The adapter is attached before its models are assigned.
                fragment.binding.ratioRecyclerView.adapter = adapter
                adapter.models = items
                return adapter
            }
            17 -> {
                // The view-binding inflate with only an inflater does not attach the view to a
                // parent. The caller, like those in the branches below, must add the returned root
                // itself.
                return FragmentBgColorBinding.inflate((b as BgColorFragment).getLayoutInflater())
            }
            18 -> {
                return FragmentBgGradientBinding.inflate((b as BgGradientFragment).getLayoutInflater())
            }
            19 -> {
                return FragmentFitBackgroundBinding.inflate((b as FitBackgroundFragment).getLayoutInflater())
            }
            20 -> {
                return FragmentFitRatioBinding.inflate((b as FitRatioFragment).getLayoutInflater())
            }
            21 -> {
                return FragmentCollageExplainBinding.inflate((b as CollageExplainFragment).getLayoutInflater())
            }
            22 -> {
                return FragmentBackgroundBinding.inflate((b as CutOutBackgroundFragment).getLayoutInflater())
            }
            23 -> {
                val activity = (b as CutOutFragment).getActivity()
                val deleteDialog = DeleteDialog(activity)
                deleteDialog.setTitleText(CompatUtil.getString2(R.string.redo_msg_delete_layer_))
                // The dialog message is set only when the dialog exposes a binding. Otherwise the
                // dialog keeps its default message text.
                val content = CompatUtil.getString2(2131886409)
                val binding = deleteDialog.binding
                if (binding != null) {
                    (binding as DeleteFileDialogBinding).messageText.text = content
                }
                deleteDialog.showContent(CompatUtil.getString2(2131886411), CompatUtil.getString2(2131886411))
                // The callback receives both the dialog and the fragment so it can act on the
                // layer and dismiss the dialog. The dialog is returned rather than stored.
                deleteDialog.listener = CutOutFragment.DeleteActionCallback(deleteDialog, b)
                return deleteDialog
            }
            24 -> {
                val fragment = b as CutOutStrokeFragment
                val helper = fragment.cutOutHelper
                // The result is false when there is no helper, while AI loading is showing, or
                // when no stroke style is chosen.
                if (helper != null && !helper.aiLoadingShowing && helper.currentStrokeStyle != StrokeType.NONE) {
                    // The tip is shown only once
                    if (!fragment.tipShown) {
                        fragment.showTip(decodeString("", ""))
                        fragment.tipShown = true
                    }
                    return true
                }
                return false
            }
            25 -> {
                return FragmentPerspectiveBinding.inflate((b as PerspectiveEditFragment).getLayoutInflater())
            }
            26 -> {
                val newHelper = b as RetouchLoadingHelper
                decodeString("", "")
                decodeString("", "")
                newHelper.resetViews()
                return Unit
            }
            27 -> {
                // The enhance call's own result is passed back unchanged.
                return (b as HandleLoadingActivity).startEnhanceMode(false)
            }
            28 -> {
                val currentActivity = b as LockerForgetPasswordActivity
                val startIntent = Intent(currentActivity, SecurityQuestionActivity::class.java)
                // The integer 2 is sent as an extra so the question screen can tell which flow
                // opened it.
                startIntent.putExtra(decodeString("", ""), 2)
                currentActivity.startActivity(startIntent)
                return Unit
            }
            else -> {
                val preview = b as StoryPreviewAnimationHelper
                // Both the pager and the divider are set back to full opacity, and the save
                // animation view is hidden.
                preview.binding.viewPager.setAlpha(1f)
                val binding = preview.binding
                binding.dividerView.setAlpha(1f)
                decodeString("", "")
                binding.saveAnimatorView.setVisibleOrGone(false)
                return Unit
            }
        }
    }
}
