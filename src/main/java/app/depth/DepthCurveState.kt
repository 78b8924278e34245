/*
 * Holds one step of depth-curve editing: the part being edited, a map of curves for each part,
 * four point lists and a selected index. clone is the inherited shallow copy, so a clone shares
 * its lists and map with its source until they are reassigned. The panel-facing properties read
 * and write the same backing fields.
 */
package app.depth

import android.graphics.PointF
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import curves.CurveModel

class DepthCurveState(
    val typeOptions: DepthTypeOptions,
    val curveMap: Map<DepthTypeOptions, CurveModel> = mutableMapOf<DepthTypeOptions, CurveModel>(),
) : Cloneable {
    public override fun clone(): Any {
        return super.clone()
    }

    var anchorPoints: MutableList<PointF> = mutableListOf()
    var controlPoints: MutableList<PointF> = mutableListOf()
    var startPoints: MutableList<PointF> = mutableListOf()
    var endPoints: MutableList<PointF> = mutableListOf()
    var selectedIndex = 0

    /** The curve panel's names: the depth part, the other parts' curves, and this part's points and curve type. */
    val option: DepthTypeOptions get() = typeOptions
    val curves: Map<DepthTypeOptions, CurveModel> get() = curveMap
    /**
     * Each setter replaces the backing list, so the old list stays with any clone that shared it.
     */
    var rgbPoints: MutableList<PointF>
        get() = anchorPoints
        set(value) { anchorPoints = value }
    var redPoints: MutableList<PointF>
        get() = controlPoints
        set(value) { controlPoints = value }
    var greenPoints: MutableList<PointF>
        get() = startPoints
        set(value) { startPoints = value }
    var bluePoints: MutableList<PointF>
        get() = endPoints
        set(value) { endPoints = value }
    var curveType: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }
}
