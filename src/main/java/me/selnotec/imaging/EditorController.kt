package me.selnotec.imaging

import android.view.View
import app.analytics.AnalyticsLogger
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.widget.ImageEditLayout

/**
 * Controls one text-editing session on the photo view: remembers each text's typeface when the
 * session starts (for the save analytics), hands out the text views, and ends the session.
 */
class EditorController(
    val compositeEditView: CompositeEditView,
    val imageEditLayout: ImageEditLayout,
) {
    /** The typeface of each text as it was when editing began. */
    val originalTypefaces = HashMap<IMGText, String>()

    /** The text view being edited, if any. */
    var selectedItem: View? = null

    var isEditing = false
        private set

    fun startEditing() {
        isEditing = true
        originalTypefaces.clear()
        val imgView = compositeEditView.getIMGView() ?: return
        for (index in 0 until imgView.childCount) {
            val text = (imgView.getChildAt(index) as? IMGTextSticker)?.imgText ?: continue
            originalTypefaces[text] = text.typeFaceName
        }
    }

    /** True when there is no editing session to save. */
    fun interceptSave(): Boolean = !isEditing

    fun finishEditing() {
        isEditing = false
    }

    fun resetEditor() {
        originalTypefaces.clear()
        imageEditLayout.visibility = View.GONE
    }

    fun getTextViewAt(index: Int): View? = compositeEditView.getIMGView()?.getChildAt(index)

    /** Shows the text layer again when texts are left on it. */
    fun onEditFinished(hasStickers: Boolean) {
        compositeEditView.getIMGView()?.visibility = if (hasStickers) View.VISIBLE else View.GONE
    }

    fun setImageMatrix(scale: Float) {
        compositeEditView.getIMGView()?.let {
            it.scaleX = scale
            it.scaleY = scale
        }
    }

    companion object {
        /** What the session changed, for the save analytics. */
        @JvmStatic var fontChanged = false
        @JvmStatic var colorChanged = false
        @JvmStatic var strokeChanged = false
        @JvmStatic var bgChanged = false
        @JvmStatic var spacingChanged = false
        @JvmStatic var isFontEditing = false

        @JvmStatic
        fun logSaveEvent(controller: EditorController, event: String) {
            if (controller.isEditing) AnalyticsLogger.logEvent(event)
        }
    }
}
