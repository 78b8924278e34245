/*
 * Holds the control points of four tone curves (combined RGB, red, green, blue) and which curve is
 * selected. The alias properties read and write the same fields, so both names see the same lists.
 * deepCopy and clone give an independent copy, while copyFrom makes this model share the other
 * model's lists.
 */
package curves

import android.graphics.PointF

data class CurveModel(
    var lastPointsRGB: MutableList<PointF>,
    var lastPointsRed: MutableList<PointF>,
    var lastPointsGreen: MutableList<PointF>,
    var lastPointsBlue: MutableList<PointF>,
    var lastCurveType: Int = 0
) {
    /**
     * Starts with four empty lists and curve type 0, the same state that reset leaves.
     */
    constructor() : this(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())

    /** An empty model of the given curve type (0 RGB, 1 red, 2 green, 3 blue). */
    constructor(curveType: Int) : this(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf(), curveType)

    companion object {
        fun copyPoints(list: List<PointF>): MutableList<PointF> {
            // New PointF objects are made because PointF is mutable, and shared points would let
            // edits to the copy move the source's points.
            return list.map { PointF(it.x, it.y) }.toMutableList()
        }
    }

    /** The same values under the names the curve panel uses. */
    var rgbPoints: MutableList<PointF>
        get() = lastPointsRGB
        set(value) { lastPointsRGB = value }
    var redPoints: MutableList<PointF>
        get() = lastPointsRed
        set(value) { lastPointsRed = value }
    var greenPoints: MutableList<PointF>
        get() = lastPointsGreen
        set(value) { lastPointsGreen = value }
    var bluePoints: MutableList<PointF>
        get() = lastPointsBlue
        set(value) { lastPointsBlue = value }
    var curveType: Int
        get() = lastCurveType
        set(value) { lastCurveType = value }

    /**
     * The lists are cleared in place, so any other holder of them, such as a model filled by
     * copyFrom, also sees them empty.
     */
    fun reset() {
        lastPointsRGB.clear()
        lastPointsRed.clear()
        lastPointsGreen.clear()
        lastPointsBlue.clear()
        lastCurveType = 0
    }

    fun deepCopy(): CurveModel = CurveModel(
        copyPoints(lastPointsRGB),
        copyPoints(lastPointsRed),
        copyPoints(lastPointsGreen),
        copyPoints(lastPointsBlue),
        lastCurveType
    )

    fun clone(): CurveModel = deepCopy()

    fun copyFrom(other: CurveModel) {
        // Takes the other model's list references without copying them, so later edits in either
        // model show in both. Pass other.deepCopy() to get an independent state.
        this.lastPointsRGB = other.lastPointsRGB
        this.lastPointsRed = other.lastPointsRed
        this.lastPointsGreen = other.lastPointsGreen
        this.lastPointsBlue = other.lastPointsBlue
        this.lastCurveType = other.lastCurveType
    }
}
