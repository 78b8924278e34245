package app.depth

import android.graphics.PointF
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import curves.CurveModel

class DepthCurveState(
    val typeOptions: DepthTypeOptions,
    val curveMap: Map<DepthTypeOptions, CurveModel> = mutableMapOf<DepthTypeOptions, CurveModel>(),
) : Cloneable {
    public override fun clone(): Any {
        // Object.clone is shallow: the copy shares curveMap and the point lists with this
        // instance.
        return super.clone()
    }

    var anchorPoints: MutableList<PointF> = mutableListOf()
    var controlPoints: MutableList<PointF> = mutableListOf()
    var startPoints: MutableList<PointF> = mutableListOf()
    var endPoints: MutableList<PointF> = mutableListOf()
    var selectedIndex = 0
}
