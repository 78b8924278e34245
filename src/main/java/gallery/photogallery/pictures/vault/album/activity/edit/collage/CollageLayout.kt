/*
 * Hosts a collage of photo pieces inside a zoomable gesture frame and connects each piece to a GL
 * filter pipeline. The init block inflates the layout, sets the zoom limits and line look, and
 * builds a GLAttachHandler from a PuzzleImageEditor, an image cache and a main-thread scope.
 * Filter and transform calls mostly act on the selected piece (handlingPiece); some fall back to
 * it or loop over every piece. Rendered bitmaps come back through deliver, which attaches them to
 * the selected piece and redraws. editPanel decides whether selecting a piece reattaches the GL
 * view, and hasOrientation changes how panning follows selection once applyOrientation has turned
 * the collage into a strip.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.lanbetec.photo.puzzle.RatioPuzzleView
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import host.ActivityHost

import com.alexvasilkov.gestures.GestureFrameLayout
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.d_2
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.puzzle.FlipHorizontalOperation
import com.lanbetec.photo.puzzle.FlipVerticalOperation
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photo.puzzle.PuzzleView.OnPieceSelectedListener
import com.lanbetec.photo.puzzle.PuzzleView.PuzzleListener
import com.lanbetec.photo.puzzle.Rotate
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.gl.GLAttachHandler
import com.lanbetec.photoeditor.gl.BitmapTarget
import com.lanbetec.photoeditor.view.BaseEditorView
import com.lanbetec.photoeditor.view.LutBitmapCallback

import app.gallery.puzzle.PuzzleImageEditor

import app.dispatch5.StorageUtils

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.CollageLayoutEditBinding

import app.filter.edit.FilterTarget
import app.filter.edit.FilterPresenter

import app.graphics.bitmap.drawableToBitmap

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import puzzle.StripPuzzleLayout

/**
 * Implements BitmapTarget and passes itself to the GLAttachHandler, so that handler can hand
 * rendered bitmaps back through deliver.
 */
class CollageLayout(context: Context, attrs: AttributeSet?) :
    BaseEditorView(context, attrs, 0), BitmapTarget {

    val binding: CollageLayoutEditBinding
    /**
     * Returns the same binding object as binding.
     */
    val editBinding: CollageLayoutEditBinding get() = binding
    /**
     * Created with this view. It is shared with glAttachHandler and exposed through
     * filterPresenter, so renders and previews work on one renderer.
     */
    private val bitmapRenderer: PuzzleImageEditor
    val glAttachHandler: GLAttachHandler<FilterTarget>

    val gestureHelper = State()
    val editMatrix = Matrix()

    /**
     * Stays 0 while no edit panel is open. onEditPanelStart sets it and resetEditPanel clears it.
     * While it is above 0, a newly selected piece is reattached in onPieceSelected.
     */
    private var editPanel = 0

    /**
     * Zoom bounds for the gesture controller, set in init: from a tenth of the size up to ten
     * times.
     */
    val minScale = 0.1f
    val maxScale = 10f

    val lineWidth = DimensionUtil.dpToPx(2f)
    /**
     * Set to 0 for a vertical strip and to 1 for any other direction. zoomAxis reads it.
     */
    var orientation = 1
    /**
     * Becomes true on the first applyOrientation, and no shown code resets it. After that, the
     * selection listener allows panning only while no piece is selected.
     */
    var hasOrientation = false
    var isInitialized = false
    /**
     * When true, the next layout change that finds a sized view and at least one piece runs
     * applyOrientation(HORIZONTAL) once.
     */
    var hasPendingLayout = false
    /**
     * isBoundaryLayout is true only when this flag and a StripPuzzleLayout hold together.
     * applyOrientation clears it.
     */
    var isLayoutMode = false
    var scaled = false

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        // Binding to this then finds them.
        LayoutInflater.from(context).inflate(R.layout.collage_layout_edit, this, true)
        binding = CollageLayoutEditBinding.bind(this)

        // The scope handed to glAttachHandler for its coroutine work.
        val scope = MainScope()
        val gestureFrame = binding.gestureLayout

        gestureFrame.apply {
            setAutoOverMovBounds(true)
            GestureFrameLayout.b(this)
            setEnableDoubleClick(false)
            controller.settings.maxZoom = maxScale
            controller.settings.minZoom = minScale
            setGravity(Gravity.TOP)

            controller.addOnStateChangeListener(CollageScaleListener(this@CollageLayout))
            // The lambda answers true only while no piece is selected.
            setAllowTouchOutsideHandle { binding.puzzleView.handlingPiece == null }

            controller.setOnGesturesListener(CollageGestureListener(this@CollageLayout))
        }

        val puzzle = binding.puzzleView

        puzzle.apply {
            // The collage takes touches but draws neither the lines between pieces nor the outer
            // frame.
            setTouchEnable(true)
            setNeedDrawLine(false)
            setNeedDrawOuterLine(false)
            setSelectDismiss(true)

            val color = CompatUtil.getColor2(R.color.black)
            // Converts 2dp to pixels and truncates the result. For example, at density 2.75 that
            // gives 5.5, which becomes 5.
            setLineSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f, resources.displayMetrics
                ).toInt()
            )
            // One black color is used for the line, the selected line and the handle bar.
            setLineColor(color)
            setSelectedLineColor(color)
            setHandleBarColor(color)
            setAnimateDuration(300)

            // Listens to every layout change. The flag makes the deferred strip conversion run
            // only once.
            addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                if (view.width > 0 && view.height > 0 &&
                    puzzle.pieces.isNotEmpty() && hasPendingLayout
                ) {
                    // Cleared before the call, so a layout change that arrives during
                    // applyOrientation finds the flag already false.
                    hasPendingLayout = false
                    applyOrientation(Line.Direction.HORIZONTAL)
                }
            }
        }

        bitmapRenderer = PuzzleImageEditor(this)
        // With an ActivityHost, the cache comes from the activity's CollageViewModel, so it is
        // shared across the activity's views. Without one, a local ImageMemoryCache is built.
        val activity = ActivityUtil.getActivity(context) as ActivityHost?
        val cache = if (activity == null) {
            ImageMemoryCache(48, 4)
        } else {
            ViewModelProvider(activity).get(CollageViewModel::class.java).memoryCache
        }

        glAttachHandler = GLAttachHandler(
            context, this,
            bitmapRenderer,
            cache,
            scope
        )
    }

    // --- Editor callbacks ---

    override fun getCurrentBitmapKey(): String =
        binding.puzzleView.handlingPiece?.label ?: ""

    /**
     * Always null here. Piece bitmaps are read through getCurrentPhotoBitmap.
     */
    override fun getBitmap(): Bitmap? = null
    override fun getCurrentPhotoBitmap(): Bitmap? {
            // Returns null when no piece is selected, the piece has no drawable, or the drawable
            // holds no bitmap. Otherwise it renders the drawable at its intrinsic size.
            val piece = binding.puzzleView.handlingPiece ?: return null
            val drawable = piece.drawable ?: return null
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            if (drawable.bitmap == null) return null
            return drawableToBitmap(width, height, drawable)
        }
    /**
     * Labels of every piece whose filters report a changed property.
     */
    override fun getChangedList(): List<String> =
        binding.puzzleView.pieces
            .filter { it.filters.isPropertyChanged() }
            .map { it.label }

    /**
     * The selected piece's transient filter property, or null when no piece is selected.
     */
    override fun getCurrentFilterProperty(): FilterProperty? =
        binding.puzzleView.handlingPiece?.filters?.transient

    /**
     * The selected piece's timestamp serves as the key, and it is 0 when no piece is selected.
     */
    override fun getCurrentStepHashCodeKey(): Int =
        binding.puzzleView.handlingPiece?.timestamp ?: 0

    fun shouldDeferPreview() = false

    /**
     * Committing a filter syncs each piece's properties through resetFilters.
     */
    fun onFilterCommitted() = resetFilters()

    /**
     * Does nothing when no piece is selected.
     */
    fun applyFilter(property: FilterProperty) {
        val piece = binding.puzzleView.handlingPiece ?: return
        glAttachHandler.applyLookupFilter(piece, property)
    }

    /**
     * Syncs every piece's property first. After that, a piece with a bitmap drops it (and tile2)
     * only when its persisted filter is ORIGINAL or default. A piece holding any other filter
     * keeps its bitmap.
     */
    fun resetFilters() {
        binding.puzzleView.pieces.forEach { piece ->
            piece.filters.syncProperty()
            if (piece.bitmap == null) return@forEach
            val filterInfo = piece.filters.persist
            if (filterInfo != FilterProperty.ORIGINAL && !filterInfo.isDefault()) return@forEach
            piece.bitmap = null
            if (piece.tile2 != null) {
                piece.tile2 = null
            }
        }
    }

    fun cancelFilter() {
        val puzzle = binding.puzzleView
        // Picks the pieces for which hasProperty holds on their own persisted filter.
        val changed = puzzle.pieces.filter { piece ->
            piece.hasProperty(piece.filters.persist)
        }
        if (changed.isNotEmpty()) {
            // Without a lifecycle scope, nothing is restored.
            val scope = StorageUtils.getLifecycleScope(context) ?: return
            scope.launch {
                // Starts one update per piece on the main dispatcher, then awaits each in list
                // order before the outer coroutine ends.
                changed.map { piece ->
                    scope.async(Dispatchers.Main) {
                        updateFilter(piece, piece.filters.persist)
                    }
                }.forEach { it.await() }
            }
        }
    }

    /**
     * Acts on the selected piece only. With no selection it acts on every piece. Hiding also
     * clears filterApplied.
     */
    fun setPiecesHidden(hidden: Boolean) {
        val puzzle = binding.puzzleView
        val selected = puzzle.handlingPiece
        if (selected != null) {
            selected.hidden = hidden
            if (hidden) selected.filterApplied = false
        } else {
            puzzle.pieces.forEach { piece ->
                piece?.apply {
                    this.hidden = hidden
                    if (hidden) filterApplied = false
                }
            }
        }
        puzzle.invalidate()
    }

    fun setHidden(hidden: Boolean) {
        // Hides or shows the whole collage view, unlike setPiecesHidden, which flags single
        // pieces.
        binding.puzzleView.isHidden = hidden
        binding.puzzleView.invalidate()
    }

    fun resetEditPanel() {
        editPanel = 0
    }

    // --- Filters ---

    fun applyFilterToPiece(
        filterProperty: FilterProperty,
        pieceHandlingHashCode: Int,
        needEditBitmap: Boolean,
        filterType: Int,
    ) {
        val puzzle = binding.puzzleView
        // Looks up the piece by hash code first and falls back to the selected one. If neither
        // exists it returns without doing anything.
        val piece = puzzle.findPieceByHashCode(pieceHandlingHashCode) ?: puzzle.handlingPiece ?: return
        glAttachHandler.updateRenderFilter(piece, filterProperty, filterType, needEditBitmap)
    }

    fun getFilterAt(index: Int): FilterProperty? {
        val puzzle = binding.puzzleView
        val mainPiece = puzzle.handlingPiece
        // Compares index with the selected piece's hashCode. Either branch returns a clone of the
        // persisted property, or null when no piece matches.
        return if (mainPiece != null && index == mainPiece.hashCode()) {
            puzzle.handlingPiece?.filters?.persist?.clone()
        } else {
            puzzle.findPieceByHashCode(index)?.filters?.persist?.clone()
        }
    }

    fun getFilteredBitmap(): Bitmap? {
        val puzzle = binding.puzzleView
        // Takes the first piece that matches the label test, otherwise the selected piece, and
        // returns null when there is neither.
        val piece = puzzle.pieces.firstOrNull { it.label == "" }
            ?: puzzle.handlingPiece ?: return null
        return bitmapRenderer.renderBitmap(piece)
    }

    override fun <T : FilterTarget> deliver(
        glAttachController: FilterPresenter<T>,
        filterBitmap: Bitmap?,
        isEditing: Boolean,
        immediate: Boolean,
    ) {
        val puzzle = binding.puzzleView
        val piece = puzzle.handlingPiece ?: return
        // Ignores the result when no piece is selected. It attaches the bitmap when the renderer
        // has no view for the piece yet, or while editing. Otherwise the delivered bitmap is
        // dropped.
        if (bitmapRenderer.getView(piece) == null || isEditing) {
            bitmapRenderer.attachView2(piece, piece.getBitmap2(), filterBitmap, isEditing, 0)
            puzzle.refreshHandlingPiece()
            puzzle.invalidate()
        }
    }

    // --- Filter Handling ---

    private suspend fun updateFilter(piece: PuzzlePiece, filterProperty: FilterProperty) {
        // Suspends while the lookup bitmap is built. If the piece's transient property has changed
        // meanwhile, the stale result is discarded.
        val bitmap = glAttachHandler.getLookupFilterBitmap(context, filterProperty)
        if (filterProperty != piece.filters.transient) return

        // The selected piece gets an immediate preview plus an update flagged true. Any other
        // piece gets only the update, flagged false.
        if (piece == binding.puzzleView.handlingPiece) {
            bitmapRenderer.applyFilterPreview(piece, bitmap, false)
            glAttachHandler.asyncUpdatePieceBitmap(piece, filterProperty, bitmap, true)
        } else {
            glAttachHandler.asyncUpdatePieceBitmap(piece, filterProperty, bitmap, false)
        }
    }

    /**
     * Requires a selected piece, because the !! throws a NullPointerException otherwise. Returns
     * true only when the handler returns 1.
     */
    fun updateLutFilter(property: FilterProperty, isMultiSource: Boolean): Boolean =
        glAttachHandler.updateLUTFilter(
            binding.puzzleView.handlingPiece!!,
            property,
            isMultiSource,
        ) == 1

    fun onEditPanelStart(editPanel: Int) {
        this.editPanel = editPanel
        val puzzle = binding.puzzleView
        // Only editPanel 3 passes true as the second attachView argument.
        StorageUtils.getLifecycleScope(context)?.launch {
            puzzle.handlingPiece?.let { piece ->
                glAttachHandler.attachView(piece, editPanel == 3, true)
            }
        }
    }

    // Re-renders the previously selected piece and reattaches the GL view while a panel is open.
    fun onPieceSelected(piece: PuzzlePiece, lastPiece: PuzzlePiece?) {
        StorageUtils.getLifecycleScope(context)?.launch {
            // The previous piece is refreshed only when its filterApplied flag is set. The refresh
            // uses a clone of its transient property and passes no bitmap.
            if (lastPiece != null && lastPiece.filterApplied) {
                val property = (lastPiece.filters.transient).clone()
                glAttachHandler.asyncUpdatePieceBitmap(lastPiece, property, null, true)
            }
            if (editPanel > 0) {
                glAttachHandler.attachView(piece, false, true)
            }
        }
    }

    fun clearHighlight() {
        val puzzle = binding.puzzleView
        // Sets filterApplied on the selected piece and redraws, but only when the flag was false.
        puzzle.handlingPiece?.takeIf { !it.filterApplied }?.let { piece ->
            piece.filterApplied = true
            puzzle.invalidate()
        }
    }

    // --- Transformations ---

    fun applyEditAction(action: EditAction) {
        // Each action transforms the selected piece around its viewport center, records the
        // operation in history, notifies the piece and redraws. Nothing happens when no piece is
        // selected.
        when (action) {
            EditAction.MirrorAction -> {
                val puzzle = binding.puzzleView
                puzzle.handlingPiece?.apply {
                    // A horizontal mirror about center x. For example, with center 100, x=30 maps
                    // to 170.
                    transform.postScale(
                        -1f, 1f,
                        viewport.viewCenterX(),
                        viewport.viewCenterY(),
                    )
                    history.operations.add(FlipHorizontalOperation())
                    puzzle.handlingPiece?.onMatrixChanged()
                    puzzle.invalidate()
                }
            }

            EditAction.FlipAction -> {
                val puzzle = binding.puzzleView
                puzzle.handlingPiece?.apply {
                    // A vertical flip about center y. For example, with center 50, y=20 maps to
                    // 80.
                    transform.postScale(
                        1f, -1f,
                        viewport.viewCenterX(),
                        viewport.viewCenterY(),
                    )
                    history.operations.add(FlipVerticalOperation())
                    puzzle.handlingPiece?.onMatrixChanged()
                    puzzle.invalidate()
                }
            }

            is EditAction.RotateAction -> {
                val puzzle = binding.puzzleView
                puzzle.handlingPiece?.apply {
                    transform.postRotate(
                        action.degree,
                        viewport.viewCenterX(),
                        viewport.viewCenterY(),
                    )
                    history.operations.add(Rotate(action.degree))
                    // After a rotation, the piece is refitted whenever it no longer covers its
                    // area.
                    if (!isInside()) fitInside()
                    puzzle.handlingPiece?.onMatrixChanged()
                    puzzle.invalidate()
                }
            }
        }
    }

    // --- Layout & configuration ---

    fun getPieceList(): List<PuzzlePiece> = binding.puzzleView.pieces

    /** Each piece's id (its timestamp) with the path of the photo it shows. */
    fun getPiecePathMap(): Map<Int, String> = getPieceList().associate { it.timestamp to it.label }

    val puzzleView: RatioPuzzleView
        get() = binding.puzzleView

    /** The collage as it shows on screen, drawn into a bitmap of the puzzle view's size. */
    fun createBitmap(): Bitmap {
        val view = binding.puzzleView
        // Each side is clamped to at least 1. Before layout the view can measure 0, and
        // Bitmap.createBitmap rejects a zero size.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
    fun getPuzzleLayout(): PuzzleLayout = binding.puzzleView.puzzleLayout

    /**
     * True only for a strip layout while isLayoutMode is set.
     */
    val isBoundaryLayout: Boolean
        get() = binding.puzzleView.puzzleLayout is StripPuzzleLayout && isLayoutMode

    fun setHandlingPiece(position: Int) {
        // position is an index into the pieces list.
        binding.puzzleView.setSelected(position)
    }

    /** Selects [piece] (none when it is not in the collage). */
    fun setSelected(piece: PuzzlePiece?) {
        binding.puzzleView.setSelected(binding.puzzleView.pieces.indexOf(piece))
    }

    fun setLayoutTemplate(ratio: Float) {
        binding.puzzleView.setRatio(ratio)
    }

    fun setAreaLineWidth(lineWidth: Int) {
        binding.puzzleView.setLineSize(lineWidth)
    }

    fun setCanLineMove(canMoveLine: Boolean) {
        binding.puzzleView.setCanMoveLine(canMoveLine)
    }

    fun setCanSwap(canSwap: Boolean) {
        binding.puzzleView.setCanSwap(canSwap)
    }

    fun setCanSwapArea(canSwapArea: Boolean) {
        binding.puzzleView.setCanSwapArea(canSwapArea)
    }

    fun setSelectDismiss(mSelectDismiss: Boolean) {
        binding.puzzleView.setSelectDismiss(mSelectDismiss)
    }

    fun setPuzzleListener(listener: PuzzleListener) {
        binding.puzzleView.setPuzzleListener(listener)
    }

    fun setOnLUTBitmapCallback(callback: LutBitmapCallback) {
    }

    fun setOnPieceSelectedListener(onPieceSelectedListener: OnPieceSelectedListener) {
        // Wraps the caller's listener so the pan setting is updated before each selection is
        // forwarded. Line selections pass straight through.
        binding.puzzleView.setOnPieceSelectedListener(object : OnPieceSelectedListener {
            override fun onLineSelected(line: Line, index: Int) {
                onPieceSelectedListener.onLineSelected(line, index)
            }

            override fun onPieceSelected(piece: PuzzlePiece?, index: Int, previousPiece: PuzzlePiece?) {
                // After applyOrientation, the frame pans only when the selection is cleared.
                // Before that, panning stays on for every selection.
                if (hasOrientation) {
                    val gestureFrame = binding.gestureLayout
                    gestureFrame.controller.settings.isPanEnabled = piece == null
                } else {
                    binding.gestureLayout.controller.settings.isPanEnabled = true
                }
                onPieceSelectedListener.onPieceSelected(piece, index, previousPiece)
            }
        })
    }

    /**
     * Converts the collage into a strip along mOrientation. VERTICAL gives orientation 0 and START
     * gravity. Any other direction gives 1 and TOP.
     */
    fun applyOrientation(mOrientation: Line.Direction) {
        hasOrientation = true
        hasPendingLayout = false
        orientation = when (mOrientation) {
            Line.Direction.VERTICAL -> 0
            else -> 1
        }

        val gestureFrame = binding.gestureLayout
        val puzzle = binding.puzzleView

        gestureFrame.apply {
            setAutoOverMovBounds(false)
            GestureFrameLayout.b(this)
            setGravity(
                when (mOrientation) {
                    Line.Direction.VERTICAL -> Gravity.START
                    else -> Gravity.TOP
                }
            )
        }

        // Clears the ratio and switches to normalized matrices before the new layout is set.
        puzzle.setRatio(0f)
        puzzle.setUseNormalizeMatrix(true)

        // The drawables are captured in the current piece order, before the layout is replaced, so
        // the strip keeps the same photos.
        val drawables = puzzle.pieces.map { it.drawable }

        val freshLayout = StripPuzzleLayout(ArrayList<Drawable>(drawables), mOrientation)
        puzzle.setPuzzleLayout(freshLayout, true, true)
        puzzle.setCanDrag(true)
        // Each call adds another CollageOrientationLayoutListener for this orientation.
        puzzle.addOnLayoutChangeListener(CollageOrientationLayoutListener(mOrientation, puzzle, this))

        // Resets the frame's gesture state and empties every piece's history. Flips and rotations
        // recorded before the switch are dropped from history.
        clearPieceFilters()
        isLayoutMode = false
    }

    fun clearPieceFilters() {
        // Resets the frame's zoom and pan state. The pieces' filter properties are left as they
        // are.
        binding.gestureLayout.controller.resetState()
        binding.puzzleView.pieces.forEach { piece ->
            piece.history.operations.clear()
        }
    }

    fun getCurrentPiece(): PuzzlePiece? = binding.puzzleView.handlingPiece

    /** Whether the history is being written (a second write waits for it). */
    var isEditingHistory = false

    /** The filter presenter that renders the pieces. */
    val filterPresenter: PuzzleImageEditor get() = bitmapRenderer

    /** The gesture state the collage started from, and whether it has moved from it. */
    val originState = d_2()
    var isModified = false

    /** Puts the picked photos in their pieces: [replaced] maps a piece position to the photo that replaces it. */
    fun replaceByHashMap(replaced: HashMap<Int, ReplaceBean>) {
        val puzzle = binding.puzzleView
        for ((position, bean) in replaced) {
            // Skips positions outside the list, pieces already showing the new path, and files
            // that fail to decode. A label changes only after its decode succeeds.
            val piece = puzzle.pieces.getOrNull(position) ?: continue
            if (piece.label == bean.newPath) continue
            val bitmap = android.graphics.BitmapFactory.decodeFile(bean.newPath) ?: continue
            piece.label = bean.newPath
            piece.replaceDrawable(android.graphics.drawable.BitmapDrawable(resources, bitmap))
        }
        puzzle.invalidate()
    }

    /** Whether the strip is zoomed in (the zoom button toggles it). */
    var isZoomed = false

    /**
     * On the JVM the property's getter is already named isZoomed(). The annotation renames this
     * function to isZoomedState so the two signatures don't clash.
     */
    @JvmName("isZoomedState")
    fun isZoomed(): Boolean = isZoomed

    /**
     * Returns the same flag as isZoomed.
     */
    fun isZoomIn(): Boolean = isZoomed

    /** The axis the zoom keeps its pivot on: the strip's direction (1 horizontal, 0 vertical). */
    val zoomAxis: Int get() = orientation

    /** Whether the frame may be panned. */
    var moveEnabled: Boolean
        get() = binding.gestureLayout.controller.settings.isPanEnabled
        set(value) { binding.gestureLayout.controller.settings.isPanEnabled = value }

    /** Whether the frame may be zoomed. */
    var zoomEnabled: Boolean
        get() = binding.gestureLayout.controller.settings.base.isZoomEnabled
        set(value) { binding.gestureLayout.controller.settings.setZoomEnabled(value) }

    /** Swapping needs two pieces at least. */
    fun isSwapReady(): Boolean = binding.puzzleView.pieces.size > 1

    /**
     * The position the puzzle view reports for its selected piece.
     */
    fun getCurrentPosition(): Int = binding.puzzleView.handlingPiecePosition

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
