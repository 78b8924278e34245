/*
 * Holds how a cut-out outline is stroked and carries it across process boundaries. It stores a
 * stroke color, width and type plus three sets of contour polylines, and drawContours picks one
 * set and one ContourDrawer routine from the type. The same six fields feed equals, hashCode,
 * toString and the Parcel format, so a field added to one belongs in all. ContourCreator owns
 * reading and writing the contour lists.
 */
package com.lanbetec.photoeditor.cutout

import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import contour.draw.ContourDrawer
import me.selnotec.imaging.core.ContourPoint
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType

class CutOutContour(
    val strokeColor: Int,
    val strokeWidth: Float,
    val strokeType: StrokeType,
    val contoursEdge: List<List<ContourPoint>>,
    val contoursExpand: List<List<ContourPoint>>,
    val contoursBroken: List<List<ContourPoint>>
) : Parcelable {

    /**
     * The no-argument form gives StrokeType.NONE and no contours, which drawContours renders as
     * nothing.
     */
    constructor() : this(
        strokeColor = -1,
        strokeWidth = IMGImageData.DEFAULT_STROKE_WIDTH,
        strokeType = StrokeType.NONE,
        contoursEdge = emptyList(),
        contoursExpand = emptyList(),
        contoursBroken = emptyList()
    )

    /**
     * Builds two paints on every call and draws only the contour set chosen by strokeType. The set
     * used does not follow the type's name: STROKE_BROKEN draws contoursExpand as dashed, and only
     * STROKE_LEFT_TRANSE reads contoursBroken. NONE and any other type draw nothing.
     */
    fun drawContours(canvas: Canvas) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = strokeColor
            // Inside apply, the bare name would resolve to the Paint's own strokeWidth, so the
            // receiver is spelled out. In the when below, no Paint receiver is in scope, so the
            // bare name there is the contour's width.
            strokeWidth = this@CutOutContour.strokeWidth
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(10f)
        }.also { paint ->
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                strokeCap = Paint.Cap.ROUND
                color = strokeColor
                strokeWidth = this@CutOutContour.strokeWidth
                style = Paint.Style.STROKE
                pathEffect = null
            }.also { shadowPaint ->
                when (strokeType) {
                    StrokeType.STROKE_BORDER -> ContourDrawer.drawEdgeContours(
                        contoursEdge,
                        canvas,
                        paint,
                        strokeWidth
                    )
                    StrokeType.STROKE_BROKEN -> ContourDrawer.drawDashedContours(
                        contoursExpand,
                        canvas,
                        paint,
                        strokeWidth
                    )
                    StrokeType.STROKE_LINE -> ContourDrawer.drawExpandedContours(
                        contoursExpand, canvas, paint, strokeWidth
                    )
                    StrokeType.STROKE_DASH -> ContourDrawer.drawShadowedEdges(
                        contoursEdge,
                        canvas,
                        paint,
                        shadowPaint,
                        strokeWidth
                    )
                    StrokeType.STROKE_LEFT_TRANSE -> ContourDrawer.drawBrokenContours(
                        contoursBroken, canvas, paint, shadowPaint, strokeWidth
                    )
                    else -> {

                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CutOutContour) return false
        if (strokeColor != other.strokeColor) return false
        // compareTo rather than == keeps equality in step with Float.hashCode: two NaN widths
        // compare equal, and 0f differs from -0f.
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (strokeType != other.strokeType) return false
        if (contoursEdge != other.contoursEdge) return false
        if (contoursExpand != other.contoursExpand) return false
        if (contoursBroken != other.contoursBroken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = strokeColor
        // Mixes the same six fields as equals, in the same order, so equal outlines hash alike.
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeType.hashCode()
        result = 31 * result + contoursEdge.hashCode()
        result = 31 * result + contoursExpand.hashCode()
        result = 31 * result + contoursBroken.hashCode()
        return result
    }

    override fun toString(): String {
        return "CutOutContour(strokeColor=$strokeColor, strokeWidth=$strokeWidth, strokeType=$strokeType, contoursEdge=$contoursEdge, contoursExpand=$contoursExpand, contoursBroken=$contoursBroken)"
    }

    override fun describeContents() = 0

    /**
     * This field order is the wire format and must match createFromParcel exactly: color, width,
     * type name, then the edge, expand and broken contour blocks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(strokeColor)
        dest.writeFloat(strokeWidth)
        dest.writeString(strokeType.name)
        CREATOR.writeContours(dest, contoursEdge)
        CREATOR.writeContours(dest, contoursExpand)
        CREATOR.writeContours(dest, contoursBroken)
    }

    /**
     * Creates [CutOutContour] instances from a [Parcel].
     */
    class ContourCreator : Parcelable.Creator<CutOutContour> {
        override fun createFromParcel(parcel: Parcel): CutOutContour {
            val strokeColor = parcel.readInt()
            val strokeWidth = parcel.readFloat()
            val strokeTypeName = parcel.readString()
            // The type is stored by name, so a null name or one with no matching constant falls
            // back to NONE instead of throwing. Such an outline then draws nothing.
            val strokeType = try {
                StrokeType.valueOf(strokeTypeName ?: StrokeType.NONE.name)
            } catch (e: IllegalArgumentException) {
                StrokeType.NONE
            }
            
            val contoursEdge = readContours(parcel)
            val contoursExpand = readContours(parcel)
            val contoursBroken = readContours(parcel)
            
            return CutOutContour(
                strokeColor = strokeColor,
                strokeWidth = strokeWidth,
                strokeType = strokeType,
                contoursEdge = contoursEdge,
                contoursExpand = contoursExpand,
                contoursBroken = contoursBroken
            )
        }

        override fun newArray(size: Int): Array<CutOutContour?> {
            return arrayOfNulls(size)
        }
        
        fun readContours(parcel: Parcel): List<List<ContourPoint>> {
            val size = parcel.readInt()
            // A zero or negative count reads nothing further, which matches writeContours writing
            // only the count for an empty list.
            if (size <= 0) return emptyList()
            
            val result = ArrayList<List<ContourPoint>>(size)
            for (i in 0 until size) {
                val contour = ArrayList<ContourPoint>()
                // Each contour was written with writeTypedList, so it is read back with the same
                // creator. The number of lists read must equal the number written, or every later
                // field goes out of step.
                parcel.readTypedList(contour, ContourPoint.CREATOR)
                result.add(contour)
            }
            return result
        }
        
        fun writeContours(parcel: Parcel, contours: List<List<ContourPoint>>) {
            parcel.writeInt(contours.size)
            for (contour in contours) {
                parcel.writeTypedList(contour)
            }
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable machinery looks up by name.
         */
        @JvmField
        val CREATOR = ContourCreator()
        
        // Helper method to deep copy contours
        fun deepCopyContours(contours: List<List<ContourPoint>>): MutableList<List<ContourPoint>> {
            // Rebuilds each point from its x and y alone, so the copy shares no list or point
            // objects with the source.
            return ArrayList<List<ContourPoint>>(contours.size).apply {
                for (contour in contours) {
                    val newContour = ArrayList<ContourPoint>(contour.size)
                    for (point in contour) {
                        newContour.add(ContourPoint(point.x, point.y))
                    }
                    add(newContour)
                }
            }
        }
    }
}
