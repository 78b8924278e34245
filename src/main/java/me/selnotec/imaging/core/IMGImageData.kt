/*
 * Holds the editable state of one image layer: stroke settings, flags, contours, bitmaps, paint
 * strokes, erase paths, file paths, lut string, alpha and visible region. Moshi skips the
 * transient fields in toJsonString and fromJson, so bitmaps, contours, stroke lists and RectF
 * objects are left out, while the visible region survives as four floats. cloneData and update
 * both go through copyFields, which rebuilds lists, paths and rects but shares bitmaps;
 * cloneDataExcludeBitmap copies the same fields without the bitmaps.
 */
package me.selnotec.imaging.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import drawing.ErasePath
import app.imageedit.PaintStroke

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import java.io.Serializable

@JsonClass(generateAdapter = true)
class IMGImageData : Cloneable, Serializable {
    /**
     * Contour lists never reach JSON; the copy helpers rebuild each inner list point by point.
     */
    @Suppress("PropertyName")
    @Transient
    var contoursEdge: List<List<ContourPoint>> = emptyList()

    @Suppress("PropertyName")
    @Transient
    var contoursExpand: List<List<ContourPoint>> = emptyList()

    @Suppress("PropertyName")
    @Transient
    var contoursBroken: List<List<ContourPoint>> = emptyList()

    @Transient
    var alphaBitmap: Bitmap? = null

    @Transient
    var objectBitmap: Bitmap? = null

    var strokeColor = DEFAULT_STROKE_COLOR
    var strokeSize = DEFAULT_STROKE_WIDTH
    var isUseHardNess = false

    var isFlip = false
    var isStable = false

    var strokeType: StrokeType = StrokeType.NONE

    //非透明像素的区域坐标
    @Transient
    var nonTransparentRect: RectF? = null

    @Transient
    var visibleRect: RectF? = null
        set(value) {
            field = value
            visibleRectLeft = value?.left ?: 0F
            visibleRectTop = value?.top ?: 0F
            visibleRectWidth = value?.width() ?: 0F
            visibleRectHeight = value?.height() ?: 0F
        }

    @Transient
    var currentBitmap: Bitmap? = null

    @Transient
    var pathList: MutableList<PaintStroke> = mutableListOf()

    @Transient
    var eraseDrawPathList: MutableList<ErasePath> = mutableListOf()

    var cutOutBackColor: Int = -1000000

    /**
     * Defaults to creation time in milliseconds; every copy path carries it over, so a clone keeps
     * its source's id.
     */
    var viewId: Long = System.currentTimeMillis()

    var originalImgPath: String = ""

    var currentImagePath: String? = null
    var currentImagePathForStep: String? = null

    var lutJsonString: String? = null

    var imgAlpha: Int = 0xff

    /**
     * Also assigned directly, so after fromJson these hold values while visibleRect stays null.
     */
    var visibleRectTop: Float = 0F
    var visibleRectLeft: Float = 0F
    var visibleRectWidth: Float = 0F
    var visibleRectHeight: Float = 0F

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Shallow: the result shares every list, bitmap and RectF with this object, unlike
        // cloneData.
        return super.clone()
    }

    fun cloneData(): IMGImageData {
        val clone = IMGImageData()
        copyFields(this, clone)
        return clone
    }

    fun cloneDataExcludeBitmap(): IMGImageData {
        val clone = IMGImageData()
        clone.strokeType = this.strokeType
        clone.strokeColor = this.strokeColor

        clone.imgAlpha = this.imgAlpha
        clone.strokeSize = this.strokeSize
        clone.isUseHardNess = this.isUseHardNess

        clone.contoursEdge = copyContours(this.contoursEdge)
        clone.contoursExpand = copyContours(this.contoursExpand)
        clone.contoursBroken = copyContours(this.contoursBroken)

        clone.originalImgPath = this.originalImgPath
        clone.currentImagePath = this.currentImagePath
        clone.currentImagePathForStep = this.currentImagePathForStep
        clone.cutOutBackColor = this.cutOutBackColor

        clone.lutJsonString = this.lutJsonString
        clone.isFlip = this.isFlip
        clone.nonTransparentRect = RectF(this.nonTransparentRect)
        clone.visibleRect = RectF(this.visibleRect)
        clone.pathList = copyPaths(this.pathList)
        clone.eraseDrawPathList = copyEraseDrawPaths(this.eraseDrawPathList)
        clone.viewId = this.viewId

        clone.visibleRectTop = visibleRectTop
        clone.visibleRectLeft = visibleRectLeft
        clone.visibleRectWidth = visibleRectWidth
        clone.visibleRectHeight = visibleRectHeight
        clone.isStable = this.isStable

        return clone
    }

    fun hasChanged(): Boolean {
        // True once any paint stroke exists or a stroke type other than NONE is set; erase paths
        // are not consulted.
        return pathList.isNotEmpty() || strokeType != StrokeType.NONE
    }

    /**
     * The output holds settings, file paths, flags, alpha and the visible-rect floats, but no
     * transient field.
     */
    fun toJsonString(): String = jsonAdapter.toJson(this)

    fun update(other: IMGImageData) {
        copyFields(other, this)
    }

    companion object {
        const val DEFAULT_STROKE_COLOR = Color.WHITE

        /**
         * Read once into each new instance's strokeSize, so changing it leaves existing instances
         * alone.
         */
        var DEFAULT_STROKE_WIDTH = 10f

        private val jsonAdapter: JsonAdapter<IMGImageData> =
            Moshi.Builder().build().adapter(IMGImageData::class.java)

        /** Reads what toJsonString wrote; null for an empty or unreadable string. */
        fun fromJsonString(json: String): IMGImageData? = runCatching { jsonAdapter.fromJson(json) }.getOrNull()

        /**
         * Overwrites every listed field of an existing target; used for fresh clones and by
         * update.
         */
        private fun copyFields(source: IMGImageData, target: IMGImageData) {
            target.strokeType = source.strokeType
            target.strokeColor = source.strokeColor

            target.imgAlpha = source.imgAlpha
            target.strokeSize = source.strokeSize
            target.isUseHardNess = source.isUseHardNess

            target.contoursEdge = copyContours(source.contoursEdge)
            target.contoursExpand = copyContours(source.contoursExpand)
            target.contoursBroken = copyContours(source.contoursBroken)

            // Bitmaps are the only references shared rather than rebuilt, so pixel changes through
            // one object show in the other.
            target.alphaBitmap = source.alphaBitmap
            target.objectBitmap = source.objectBitmap
            target.currentBitmap = source.currentBitmap
            target.originalImgPath = source.originalImgPath
            target.currentImagePath = source.currentImagePath
            target.currentImagePathForStep = source.currentImagePathForStep
            target.cutOutBackColor = source.cutOutBackColor

            target.lutJsonString = source.lutJsonString
            target.isFlip = source.isFlip
            target.nonTransparentRect = RectF(source.nonTransparentRect)
            // The setter fills the float fields from this rect, then the assignments below replace
            // them with the source's stored floats.
            target.visibleRect = RectF(source.visibleRect)
            target.pathList = copyPaths(source.pathList)
            target.eraseDrawPathList = copyEraseDrawPaths(source.eraseDrawPathList)
            target.viewId = source.viewId

            target.visibleRectTop = source.visibleRectTop
            target.visibleRectLeft = source.visibleRectLeft
            target.visibleRectWidth = source.visibleRectWidth
            target.visibleRectHeight = source.visibleRectHeight
            target.isStable = source.isStable
        }

        /**
         * New outer and inner lists and a new ContourPoint per point, so editing the copy's lists
         * leaves the source unchanged.
         */
        private fun copyContours(source: List<List<ContourPoint>>): ArrayList<List<ContourPoint>> {
            val result = arrayListOf<List<ContourPoint>>()
            source.forEach { innerList ->
                val innerResult = arrayListOf<ContourPoint>()
                innerList.forEach { point ->
                    innerResult.add(ContourPoint(point.x, point.y))
                }
                result.add(innerResult)
            }
            return result
        }

        /**
         * Each stroke gets a fresh Path and Paint copied from the source plus its erasing flag and
         * index, so changing a copy leaves the original intact.
         */
        private fun copyPaths(source: List<PaintStroke>): ArrayList<PaintStroke> {
            val result = arrayListOf<PaintStroke>()
            source.forEach { eraseDrawPath ->
                result.add(
                    PaintStroke().apply {
                        this.erasing = eraseDrawPath.erasing
                        path = Path(eraseDrawPath.path)
                        paint = Paint(eraseDrawPath.paint)
                        this.index = eraseDrawPath.index
                    }
                )
            }
            return result
        }

        /**
         * Same deep copy for erase paths using set() on new Paint and Path objects; no index is
         * carried.
         */
        private fun copyEraseDrawPaths(source: List<ErasePath>): ArrayList<ErasePath> {
            val result = arrayListOf<ErasePath>()
            source.forEach { eraseDrawPath ->
                result.add(
                    ErasePath().apply {
                        this.paint = Paint().apply {
                            set(eraseDrawPath.paint)
                        }
                        this.path = Path().apply {
                            set(eraseDrawPath.path)
                        }
                        this.erasing = eraseDrawPath.erasing
                    }
                )
            }
            return result
        }

        /**
         * JvmStatic exposes it as a static method to Java callers; any parse exception yields null
         * instead of propagating.
         */
        @JvmStatic
        fun fromJson(json: String): IMGImageData? {
            return try {
                jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                null
            }
        }
    }
}
