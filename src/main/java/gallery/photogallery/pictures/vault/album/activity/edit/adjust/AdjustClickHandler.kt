/*
 * Handles a click or a colour pick, chosen by `mode`. Mode 0 treats `target` as a CurveHelper and
 * `extra` as the curve panel binding. Any other mode reads `target` as a CallbackDispatcher3 whose
 * `target` is an HslHelper and whose `payload` is an ItemAdapter, with `extra` as a second
 * HslHelper. The colour path runs in a fixed order: it starts a fade on the helper, marks the
 * editor's HSL models, applies colour grading and refreshes the adapter, then hides the overlay
 * and resets the preview canvas. Failures while marking are caught, so the overlay and preview
 * reset still run.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.anim.AnimationCallback
import com.lanbetec.photoeditor.RealPhotoEditor
import app.dispatch.CallbackDispatcher3
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding

/**
 * Invoked as a one-argument function; the argument is read only in the colour path, as a nullable
 * Int.
 */
class AdjustClickHandler(
    val mode: Int,
    val target: Any,
    val extra: Any
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            // Toggles the curve selection of the curve panel
            0 -> {
                val helper = target as CurveHelper
                val binding = extra as EditorCurvePanelBinding
                
                // The analytics event fires only once per helper, because isAdjusting is set to
                // true here and is never reset in this handler.
                if (!helper.isAdjusting) {
                    AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
                    helper.isAdjusting = true
                }
                
                // The new state is the inverse of what iconView3 currently shows, so each click
                // flips it.
                val newState = !binding.iconView3.isSelected
                helper.setCurveSelected(newState)
            }
            // Applies the picked HSL color, then hides the overlay and restores the preview
            else -> {
                val colorInt = p1 as Int?
                val dispatcher = target as CallbackDispatcher3
                val helper = dispatcher.target as HslHelper
                try {
                    val photoEditor = helper.editor
                    // The fade starts before any model work, so it runs even if the steps below
                    // throw; AnimationCallback(helper, 4) is attached as its listener.
                    val animator = ObjectAnimator.ofFloat(helper, CommonHelper.decode("", ""), 1.0f, 0.0f)
                    animator.setDuration(300L)
                    animator.setInterpolator(DecelerateInterpolator())
                    animator.addListener(AnimationCallback(helper, 4))
                    animator.start()
                    Log.e(CommonHelper.decode("", ""), "color---:$colorInt")
                    val adapter = dispatcher.payload as ItemAdapter
                    // A picked value of exactly 0 does not search for a colour: every model's `m`
                    // is cleared and only the model at selectedModelIndex is set before grading.
                    if (colorInt != null && colorInt == 0) {
                        val models = helper.models
                        val currentModel = models[helper.selectedModelIndex]
                        
                        models.forEach { it.m = false }
                        currentModel.m = true
                        
                        helper.applyColorGrading(currentModel, 6)
                        helper.updateAdjustIcons()
                        adapter.notifyDataSetChanged()
                    } else {
                        val realEditor = photoEditor.editor
                        val color = colorInt!!
                        // Returns the index of the first editor model whose `h` equals the colour,
                        // or -1 if none matches; for example, `h` values [red, blue, red] with red
                        // picked give 0, and only index 0 is marked.
                        val hslPosition = realEditor.hslModels().let { modelList ->
                            var firstMatchIndex = -1
                            
                            // Only the first model with the picked color stays selected
                            modelList.forEachIndexed { index, model ->
                                val isSelected = model.h == color
                                if (isSelected && firstMatchIndex == -1) {
                                    firstMatchIndex = index
                                }
                                model.m = isSelected && firstMatchIndex == index
                            }
                            firstMatchIndex
                        }
                        
                        val models = helper.models
                        // The index found in the editor's list is used directly into
                        // helper.models.
                        if (hslPosition > -1) {
                            adapter.notifyDataSetChanged()
                            helper.applyColorGrading(models[hslPosition], 6)
                            helper.updateAdjustIcons()
                        } else {
                            (photoEditor as RealPhotoEditor).selectHsl(color)
                            helper.refreshModelSelection()
                            adapter.notifyDataSetChanged()
                            helper.applyColorGrading(models[1], 6)
                            helper.updateAdjustIcons()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                // The cleanup uses `extra`, not the dispatcher's target helper.
                val previewHelper = extra as HslHelper
                previewHelper.hslPanelBinding.overlayView.visibility = View.GONE
                
                // Turns off the canvas's source display and redraws it, and shows the cached
                // bitmap in scaleImageView when one exists; if adjustPreview is null, nothing
                // happens.
                previewHelper.photoEditorView.adjustPreview?.let { canvas ->
                    canvas.showSource = false
                    canvas.invalidate()
                    canvas.cachedBitmap?.let { bitmap ->
                        canvas.scaleImageView.setImage(bitmap)
                    }
                }
            }
        }
    }
}

/** The editor's colour ranges of the depth being edited, and a picked colour added as a new range: its own getCurrentHslModels / addHslColor. */
private fun RealPhotoEditor.hslModels() = getCurrentHslModels()

private fun RealPhotoEditor.selectHsl(color: Int) = addHslColor(color)
