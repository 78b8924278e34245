package graffiti

import android.graphics.Matrix
import android.view.MotionEvent
import brush.BrushScaler
import com.alexvasilkov.gestures.a_2
import com.alexvasilkov.gestures.d_2
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.edit.composite.view.graffiti.EditGraffitiLayout
import manager.GraffitiViewManager

/**
 * The graffiti layer's settings on the composite editor: its canvas ([graffitist]) under the view id
 * [viewId], and the zoom range the photo may take while drawing, relative to the fitted zoom.
 */
class GraffitiSettings(val graffitist: BrushScaler, val viewId: Int) : GraffitiViewManager {

    class ZoomRange(val min: Float, val max: Float)

    val zoomRange = ZoomRange(1f, 4f)

    /** Takes the layer's gesture listeners off the editor's photo group. */
    override fun unbindEditor(editor: CompositeEditView) {
        val controller = editor.compositeImageGroup.controller
        controller.j(Listener::class.java)
        if (controller.d is Listener) controller.d = null
    }

    /** Keeps the canvas' render scale with the photo's zoom, as the photo group moves. */
    internal class Listener(private val layout: EditGraffitiLayout) : a_2.e_2, a_2.f_2 {
        private val matrix = Matrix()

        override fun f(state: d_2) {
            state.a(matrix)
            layout.applyParentMatrix(matrix)
        }

        // A pan or zoom gesture leaves the drawing as it is.
        override fun e() {}

        override fun g() {}

        override fun b(e: MotionEvent, e1: MotionEvent) {}
    }
}
