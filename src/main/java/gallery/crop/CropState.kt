/*
 * Crop gesture states: singletons Idle and Still, plus data classes holding the dragged Edge or
 * Corner.
 */
package gallery.crop

import com.lanbetec.photoeditor.croprotateperspective.crop.model.Corner
import com.lanbetec.photoeditor.croprotateperspective.crop.model.Edge

abstract class CropState {

    object Idle : CropState()

    object Still : CropState()

    data class DraggingEdge(var edge: Edge) : CropState()

    data class DraggingCorner(var corner: Corner) : CropState()
}
