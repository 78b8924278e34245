package gallery.photogallery.pictures.vault.album.activity.edit.collage

import analytics.EventTracker
import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.LutBitmapCallback
import com.google.android.material.tabs.TabLayout
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentToolCollageAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentToolCollageLookupBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.launch

class EditorCollageActivity : BaseVmActivity<ActivityEditCollageBinding, CollageViewModel>() {

    val pieceProperties = mutableMapOf<Int, FilterProperty>()
    lateinit var photoEditor: PhotoEditor
    lateinit var adjustRVHelper: AdjustRVHelper
    val lookupInitHelper = LookupInitHelper(this)
    var hasChangedAdjust = false
    private var hasSendBackDialogOkEvent = false
    lateinit var filterPanelBinding: FragmentToolCollageLookupBinding
    private lateinit var adjustPanelBinding: FragmentToolCollageAdjustBinding

    private fun launchOnMain(block: suspend () -> Unit) {
        lifecycleScope.launch { block() }
    }

    private fun initEditPanel() {
        viewBinding.filterButton.setOnClickListener {
            launchOnMain {
                showFilterPanel()
                viewBinding.collageView.selectDismiss = false
                val property = viewBinding.collageView.currentFilterProperty
                photoEditor.startEdit(EditType.LOOKUP, null)
                val currentPiece = viewBinding.collageView.currentPiece
                if (currentPiece != null) {
                    photoEditor.setCurrentImage(currentPiece.image)
                }
                filterPanelBinding.panelContainer.setBackgroundColor(CompatUtil.getColor(2131099929))
                lookupInitHelper.refresh()
                lookupInitHelper.select(property, viewBinding.collageView.currentPiece?.imagePath ?: "")
                EventTracker.logEvent(StringDecoder.decode("", ""))
            }
        }
        viewBinding.adjustButton.setOnClickListener {
            launchOnMain {
                showAdjustPanel()
                viewBinding.collageView.selectDismiss = false
                val property = viewBinding.collageView.currentFilterProperty
                photoEditor.startEdit(EditType.ADJUST, AdjustManagerOptions(property))
                val currentPiece = viewBinding.collageView.currentPiece
                if (currentPiece != null) {
                    photoEditor.setCurrentImage(currentPiece.image)
                }
                adjustRVHelper.reset()
                adjustRVHelper.bindProperty(property)
                EventTracker.logEvent(StringDecoder.decode("", ""))
            }
        }
    }

    private fun initAdjustPanel() {
        adjustPanelBinding.cancelButton.setOnClickListener {
            launchOnMain {
                photoEditor.discardEdit()
                hideAdjustPanel()
            }
        }
        adjustPanelBinding.confirmButton.setOnClickListener {
            launchOnMain {
                for (piece in viewBinding.collageView.puzzleView.pieceManager.pieces) {
                    if (!piece.adjustState.isChanged()) {
                        continue
                    }
                    val helper = adjustRVHelper
                    for ((_, option) in helper.optionItems) {
                        val editor = helper.editor.realEditor()
                        val optionType = option.optionType
                        val history = editor.history
                        // Looks back through the recorded adjust steps for this option type
                        val used = try {
                            var matched = false
                            if (history.pieceKeys.isNotEmpty()) {
                                for (pieceKey in history.pieceKeys) {
                                    var stepIndex = history.currentIndices[pieceKey] ?: 0
                                    val steps = history.pieceSteps[pieceKey] ?: ArrayList()
                                    if (steps.isNotEmpty()) {
                                        while (-1 < stepIndex) {
                                            if (steps[stepIndex].optionType == optionType) {
                                                matched = true
                                                break
                                            }
                                            stepIndex--
                                        }
                                    }
                                    if (matched) {
                                        break
                                    }
                                }
                            } else {
                                var stepIndex = history.currentIndex
                                while (-1 < stepIndex) {
                                    if (history.steps[stepIndex].optionType == optionType) {
                                        matched = true
                                        break
                                    }
                                    stepIndex--
                                }
                            }
                            matched
                        } catch (e: Exception) {
                            false
                        }
                        if (used) {
                            EventTracker.logEvent("clgselect_adjust_save_" + option.eventSuffix)
                        }
                    }
                    break
                }
                val changedList = viewBinding.collageView.changedList
                for (path in changedList) {
                    clearLookupImageCache(path)
                }
                photoEditor.saveEdit()
                hideAdjustPanel()
                for ((pieceId, property) in pieceProperties) {
                    val piece = viewBinding.collageView.puzzleView.pieceManager.findPiece(pieceId)
                    if (piece != null) {
                        val current = piece.adjustState.property as FilterProperty
                        hasChangedAdjust = current != property
                    }
                    if (hasChangedAdjust) {
                        break
                    }
                }
                StringDecoder.decode("", "")
                hasChangedAdjust
            }
        }
    }

    class ExitDialogListener(
        private val dialog: DeleteDialog,
        private val activity: EditorCollageActivity
    ) : DeleteDialog.Listener {

        override fun onShow() {}

        override fun onDismiss() {
            if (activity.hasSendBackDialogOkEvent) {
                return
            }
            EventTracker.logEvent(StringDecoder.decode("", ""))
        }

        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onConfirm() {
            EventTracker.logEvent(StringDecoder.decode("", ""))
            activity.hasSendBackDialogOkEvent = true
            dialog.dismiss()
            activity.finish()
        }
    }

    class RestoreAlphaOnCancelListener(private val activity: EditorCollageActivity) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {
            activity.viewBinding.fadeView.alpha = 1.0f
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    class RestoreAlphaOnEndListener(private val activity: EditorCollageActivity) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            activity.viewBinding.fadeView.alpha = 1.0f
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    class EmptyLutBitmapCallback : LutBitmapCallback

    class TabColorListener : TabLayout.d_2 {

        override fun a(tab: TabLayout.g_2) {
            val customView = tab.d
            if (customView != null) {
                val view: View = customView.findViewById(2131363768)
                (view as TextView).setTextColor(CompatUtil.getColor(2131100761))
            }
        }

        override fun b(tab: TabLayout.g_2?) {
            if (tab != null) {
                val customView = tab.d
                if (customView != null) {
                    val view: View = customView.findViewById(2131363768)
                    (view as TextView).setTextColor(CompatUtil.getColor(2131100734))
                }
            }
        }

        override fun c() {}
    }
}
