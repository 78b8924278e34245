package com.ga.editor.basecommon.widget.graffiti

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import app.drawing.tools.Brush
import app.drawing.tools.LineTool

/**
 * The graffiti canvas: a transparent layer over the photo on which the current [strategy] draws
 * with the finger. Finished strokes are kept in [strokes] so the layer can be rebuilt (undo, redo,
 * a new render scale).
 */
@SuppressLint("ViewConstructor")
class GraffitiView(context: Context) : View(context) {

    /** One finished stroke: its recorded points ([tool]), the alpha it was drawn with and its brush. */
    open class StrokeRecord(val tool: brush.Brush.Stroke, val size: Int, val brush: Brush)

    class StrokeRecordWithBounds(
        tool: brush.Brush.Stroke,
        size: Int,
        brush: Brush,
        val bounds: Rect
    ) : StrokeRecord(tool, size, brush)

    /** Told of each finished stroke, with the alpha it was drawn with and the area it covers. */
    fun interface GraffitiStrokeListener {
        fun onStrokeFinished(tool: brush.Brush.Stroke, alpha: Int, bounds: Rect)
    }

    var strategy: Brush = LineTool()
    val strokes = ArrayList<StrokeRecord>()
    val strokeRecords: List<StrokeRecord> get() = strokes
    private val undone = ArrayList<StrokeRecord>()

    /** The union of the drawn (not erased) strokes' areas. */
    val strokeBounds = Rect()
    var layerBitmap: Bitmap? = null
    private var layerCanvas: Canvas? = null

    var currentStroke: Brush.Stroke? = null
    var currentPath: Path? = null
    private val currentBounds = Rect()
    var isTouching = false
    var isMoving = false
    var activePointerId = -1

    /** Scratch for reading the parent's matrix. */
    val values = FloatArray(9)
    @set:JvmName("assignRenderScale")
    var renderScale = 1f

    private var showCursor = false
    private var cursorDrawable: Drawable? = null
    private var cursorX = 0f
    private var cursorY = 0f
    private var strokeListener: GraffitiStrokeListener? = null

    fun setGraffitiStrokeListener(listener: GraffitiStrokeListener?) {
        strokeListener = listener
    }

    fun setShowCursor(show: Boolean) {
        showCursor = show
        invalidate()
    }

    fun setCursorDrawable(drawable: Drawable?) {
        cursorDrawable = drawable
    }

    /** The zoom the layer is shown at; the cursor is drawn at the brush's on-screen size. */
    fun setRenderScale(scale: Float) {
        renderScale = scale
        invalidate()
    }

    fun getAvailableRect(): Rect = Rect(0, 0, width, height)

    fun canUndo(): Boolean = strokes.isNotEmpty()

    fun canRedo(): Boolean = undone.isNotEmpty()

    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.size - 1))
        recomputeStrokeBounds()
        clearBitmap(layerBitmap)
        rebuildLayer()
        invalidate()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.size - 1))
        recomputeStrokeBounds()
        clearBitmap(layerBitmap)
        rebuildLayer()
        invalidate()
    }

    private fun recomputeStrokeBounds() {
        strokeBounds.setEmpty()
        for (record in strokes) {
            val b = (record as? StrokeRecordWithBounds)?.bounds ?: continue
            if (!record.brush.tracksBounds() || b.isEmpty) continue
            if (strokeBounds.isEmpty) strokeBounds.set(b) else strokeBounds.union(b)
        }
    }

    /** Draws every kept stroke again onto the (cleared) layer. */
    fun rebuildLayer() {
        val canvas = ensureLayer() ?: return
        for (record in strokes) {
            val tool = record.tool as? Brush.Stroke ?: continue
            val savedAlpha = record.brush.alpha
            record.brush.alpha = record.size
            record.brush.drawStroke(tool, canvas)
            record.brush.alpha = savedAlpha
        }
    }

    private fun ensureLayer(): Canvas? {
        if (width <= 0 || height <= 0) return null
        val bitmap = layerBitmap
        if (bitmap == null || bitmap.isRecycled || bitmap.width != width || bitmap.height != height) {
            layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            layerCanvas = Canvas(layerBitmap!!)
            if (bitmap != null) rebuildLayer()
        }
        return layerCanvas
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            layerCanvas = Canvas(layerBitmap!!)
            rebuildLayer()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val canvas = ensureLayer() ?: return false
                // The zoomable group above would take a one-finger drag as a pan; it takes two fingers back itself.
                parent?.requestDisallowInterceptTouchEvent(true)
                activePointerId = event.getPointerId(0)
                isTouching = true
                isMoving = false
                val stroke = strategy.createStroke()
                currentStroke = stroke
                currentBounds.setEmpty()
                strategy.prepare(stroke, getAvailableRect())
                addPoint(stroke, event.x, event.y, canvas)
            }
            MotionEvent.ACTION_MOVE -> {
                val stroke = currentStroke ?: return false
                val canvas = layerCanvas ?: return false
                val index = event.findPointerIndex(activePointerId)
                if (index < 0) return true
                isMoving = true
                for (h in 0 until event.historySize) {
                    addPoint(stroke, event.getHistoricalX(index, h), event.getHistoricalY(index, h), canvas)
                }
                addPoint(stroke, event.getX(index), event.getY(index), canvas)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val stroke = currentStroke ?: return false
                finishStroke(stroke)
            }
        }
        invalidate()
        return true
    }

    private fun addPoint(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
        strategy.drawTo(stroke, x, y, canvas)
        cursorX = x
        cursorY = y
        val r = (strategy.size + 1f).toInt()
        val point = Rect(x.toInt() - r, y.toInt() - r, x.toInt() + r, y.toInt() + r)
        if (currentBounds.isEmpty) currentBounds.set(point) else currentBounds.union(point)
    }

    private fun finishStroke(stroke: Brush.Stroke) {
        val canvas = layerCanvas
        // Tools that defer part of the drawing (a dash, an arrow head) draw the whole stroke now.
        if (canvas != null && strategy is LineTool) strategy.drawStroke(stroke, canvas)
        val alpha = strategy.alpha
        val bounds = Rect(currentBounds)
        bounds.intersect(getAvailableRect())
        strokes.add(StrokeRecordWithBounds(stroke, alpha, strategy, Rect(bounds)))
        undone.clear()
        if (strategy.tracksBounds() && !bounds.isEmpty) {
            if (strokeBounds.isEmpty) strokeBounds.set(bounds) else strokeBounds.union(bounds)
        }
        currentStroke = null
        currentPath = null
        isTouching = false
        isMoving = false
        activePointerId = -1
        strokeListener?.onStrokeFinished(stroke, alpha, bounds)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layerBitmap?.takeIf { !it.isRecycled }?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        val cursor = cursorDrawable
        if (showCursor && isTouching && cursor != null) {
            val r = strategy.size.toInt().coerceAtLeast(1)
            cursor.setBounds(cursorX.toInt() - r, cursorY.toInt() - r, cursorX.toInt() + r, cursorY.toInt() + r)
            cursor.draw(canvas)
        }
    }

    companion object {
        /** Makes [bitmap] fully transparent; a null or recycled bitmap is left alone. */
        fun clearBitmap(bitmap: Bitmap?) {
            if (bitmap == null || bitmap.isRecycled) return
            bitmap.eraseColor(Color.TRANSPARENT)
        }
    }
}
