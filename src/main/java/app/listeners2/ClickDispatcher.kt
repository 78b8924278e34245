package app.listeners2

import analytics.EventTracker
import android.view.View
import com.android.ratelib.RateUsDialog
import com.ga.editor.basecommon.baseUtil.CompatUtil
import functions.SwitchFunction
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.SwitchActionFunction
import gallery.photogallery.pictures.vault.album.widget.FastStickView
import app.lock.fragment.BaseLockFragment
import app.lock.fragment.PinLockFragment
import me.selnotec.imaging.EditorAnalytics
import me.selnotec.imaging.EditorController
import me.selnotec.imaging.fragment.ArrayFragment
import me.selnotec.imaging.fragment.StickerEditFragment
import me.selnotec.imaging.utils.KeyboardUtils
import theme.ThemeColors

/**
 * Shared click listener; [kind] selects which handler runs for [target].
 */
internal class ClickDispatcher(
    target: Any,
    kind: Int) : View.OnClickListener {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as RateUsDialog
                if (dialog.mode == 2) {
                    dialog.changeMode(1)
                } else {
                    dialog.changeMode(2)
                }
            }
            1 -> CoverListActivity.handleViewClick(target as CoverListActivity, v)
            2 -> {
                val controller = target as EditorController
                val editView = controller.compositeEditView
                val imgTexts = editView.getIMGView().imgTexts
                if (imgTexts != null) {
                    for (text in imgTexts) {
                        if (text.text.isBlank() || controller.originalTypefaces[text] == text.typeFaceName) {
                            continue
                        }
                        val fontCategory = text.fontCategory
                        val category = if (fontCategory != null && fontCategory.length != 0) text.fontCategory else "All"
                        val typefaceLabel = if (text.typeFaceName.length == 0) "Default" else text.typeFaceName
                        val typeFaceName = text.typeFaceName
                        // These typefaces are reported with a "_sub" suffix
                        val eventParam = if (typeFaceName != "Faster one" && typeFaceName != "Tangerine"
                            && typeFaceName != "Fasthand" && typeFaceName != "Fascinate"
                            && typeFaceName != "VT323" && typeFaceName != "Press Start 2P"
                            && typeFaceName != "SawarabiMincho"
                        ) "${category}_$typefaceLabel" else "${category}_${typefaceLabel}_sub"
                        EditorAnalytics.logEventWithParams("edit_text__text_save_click", listOf(eventParam))
                    }
                }
                if (!controller.interceptSave()) {
                    if (EditorController.fontChanged) {
                        EditorController.logSaveEvent(controller, "edit_text__text_save_success_font")
                        EditorController.fontChanged = false
                    }
                    if (EditorController.colorChanged) {
                        EditorController.logSaveEvent(controller, "edit_text__text_save_success_color")
                        EditorController.colorChanged = false
                    }
                    if (EditorController.strokeChanged) {
                        EditorController.logSaveEvent(controller, "edit_text__text_save_success_stroke")
                        EditorController.strokeChanged = false
                    }
                    if (EditorController.bgChanged) {
                        EditorController.logSaveEvent(controller, "edit_text__text_save_success_bg")
                        EditorController.bgChanged = false
                    }
                    if (EditorController.spacingChanged) {
                        EditorController.logSaveEvent(controller, "edit_text__text_save_success_spacing")
                        EditorController.spacingChanged = false
                    }
                    EditorController.logSaveEvent(controller, "edit_text__text_save_total")
                    controller.finishEditing()
                    controller.resetEditor()
                    val imgView = editView.getIMGView()
                    val stickerViews = ArrayList<View>()
                    for (index in 0 until imgView.childCount) {
                        val child = controller.getTextViewAt(index)
                        if (child != null) {
                            stickerViews.add(child)
                        }
                    }
                    for (child in stickerViews) {
                        editView.getIMGView().removeStickerView(child)
                    }
                    imgView.resetSticker()
                    imgView.setDrawType(1)
                    val hasStickers = editView.getIMGView().childCount != 0
                    controller.onEditFinished(hasStickers)
                    controller.selectedItem = null
                    EditorController.fontChanged = false
                    EditorController.colorChanged = false
                    EditorController.strokeChanged = false
                    EditorController.bgChanged = false
                    EditorController.spacingChanged = false
                }
            }
            3 -> {
                val fragment = target as ArrayFragment
                if (fragment.shouldLogAlignLeft) {
                    fragment.shouldLogAlignLeft = false
                    EditorAnalytics.logEvent("edit_array__edit_array_align_left")
                }
                fragment.getArrayViewModel().alignEnabled.value = true
                fragment.setAlignment(0)
                fragment.getArrayViewModel().alignType.value = 0
            }
            4 -> KeyboardUtils.showSoftInput((target as StickerEditFragment).viewBinding.etSticker)
            5 -> {
                val stickView = target as FastStickView
                if (stickView.visibility == View.VISIBLE) {
                    EventTracker.logEvent("backtop_click_" + stickView.pageName)
                }
                val recyclerView = stickView.recyclerView
                if (recyclerView != null) {
                    recyclerView.u0(0)
                }
                stickView.scrolledDistance = 0
                stickView.visibility = View.GONE
                val listener = stickView.backTopClickListener
                if (listener != null) {
                    listener.onClick(stickView)
                }
            }
            6 -> {
                val fragment: BaseLockFragment = target as PinLockFragment
                val viewModel = fragment.lockViewModel
                if (viewModel != null && !fragment.isConfirmStep) {
                    viewModel.lockEvent.value = LockViewModel.LockEvent(2)
                    if (BaseLockFragment.isFirstSetup()) {
                        EventTracker.logLockEvent(CommonHelper.resolveText("", ""))
                    }
                } else if (fragment.isInputComplete() && fragment.isConfirmStep) {
                    fragment.isConfirmStep = false
                    if (BaseLockFragment.isFirstSetup()) {
                        EventTracker.logLockEvent(CommonHelper.resolveText("", ""))
                    }
                }
                fragment.clearInput()
                fragment.updateHint(2131887368)
            }
            // 7, 8, 9: myTarget internals, reached only inside that SDK.
            7, 8, 9 -> throw UnsupportedOperationException("ClickDispatcher kind $kind")
            10 -> (target as RecoveryPasswordActivity).onBackPressed()
            11 -> {
                EventTracker.logRecoveryEvent(CommonHelper.resolveText("", ""))
                EventTracker.logRecoveryOption(CommonHelper.resolveText("", ""))
                val title = CompatUtil.getString(2131887130)
                val color = ThemeColors.getPrimaryColor()
                val activity = target as SetRecoveryMethodActivity
                val onConfirm = SwitchActionFunction(activity, 5)
                val onCancel = SwitchFunction(24)
                val config = NumberPickerDialog.Config(title, color, onConfirm, onCancel)
                NumberPickerDialog(activity, config).show()
            }
            12 -> (target as SecurityQuestionBaseFragment).onConfirmClick()
            13 -> CleanBigFileListActivity.handleViewClick(target as CleanBigFileListActivity, v)
            else -> SimilarListActivity.handleViewClick(target as SimilarListActivity, v)
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
