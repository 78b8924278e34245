/*
 * Runs the graffiti drawing panel of the photo editor: initViews sets up the bottom sheet, three
 * sliders, the colour palette, undo and redo, and the brush grid, and the other methods keep the
 * chosen brush and mode in this object's fields. Selecting a grid item copies the slider values
 * into that BrushItem and stores it as currentStroke. notifyStrokeChanged then turns that item
 * into a GraffitiConfig for strokeChangeCallback, or into an eraser config while drawing is off.
 * isEditLocked and isPanelBusy gate panel input while a touch on the image holds it. initViews
 * must run before the methods that use adapter, bottomSheetBehavior or gestureListener; release
 * removes the gesture listener, cancels pending jobs and hides the preview and colour views.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import com.ga.editor.basecommon.widget.container.TouchCoordinatorLayout
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import click.ViewClickHandler
import cloudstyle.CustomBrushStyle
import coloractions.ColorClickAction
import app.color.ColorModel
import app.dispatch9.ActionDispatcher2
import app.dispatch9.SupplierFactory
import app.dispatch9.TouchHandler
import app.query.DispatchingFunction
import app.editor.history.EditHistory
import history.EditHistoryRecord
import app.media.query.MultiActionLambda
import app.logging.Logger2
import app.util8.AppUtils
import app.dispatch.AppUtils as BrushPresets
import app.dispatch5.ToolProvider
import draleza.initBindingAdapter
import draleza.setHoverGridLayout
import brush.BrushScaler
import strokes.StrokeListenerAdapter
import app.dispatch11.DispatchRunnable
import app.base.ToastHelper
import app.util3.DispatchTouchListener
import app.ui.text.ViewUtils

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.container.BrushPreviewView
import com.ga.editor.basecommon.widget.graffiti.ScrollAwareBottomSheetBehavior
import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.supportColor
import com.lanbetec.photoeditor.graffiti.LineBrushStyle
import com.lanbetec.photoeditor.graffiti.LocalMaterialSource
import com.lanbetec.photoeditor.graffiti.TierMaterialSource
import com.google.android.material.bottomsheet.BottomSheetBehavior

import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.BubbleBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.FlowerBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.HeartBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.StartBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Job

import me.selnotec.imaging.view.ColorShowView

/**
 * Binds the panel views to the editor activity; graffitiController's graffitiView receives the
 * undo, redo and stroke-listener calls.
 */
class GraffitiEditorHelper(
    val graffitiPanelBinding: EditorGraffitiPanelBinding,
    val activityBinding: ActivityEditorBinding,
    val editorActivity: EditorActivity,
    val graffitiController: BrushScaler
) {
    /**
     * Both properties return editorActivity: the first stores it once, the second reads it on each
     * access.
     */
    val activityContext: EditorActivity = editorActivity
    val activity: EditorActivity get() = editorActivity
    /**
     * Assigned inside initViews once the brush list is filled; until then selectItem, startDrawing
     * and applyPendingSelection find no adapter and change no selection.
     */
    var adapter: ItemAdapter? = null
    /**
     * False means eraser mode: notifyStrokeChanged then sends the ERASER style, strokeWidth and an
     * alpha of 255 instead of the item's values.
     */
    var isDrawEnabled = true
    /**
     * The adapter position that startDrawing reselects when it leaves eraser mode.
     */
    var selectedIndex = 0
    var currentColor = Color.WHITE
    /**
     * 48 / 2 = 24f, the eraser width that notifyStrokeChanged uses while drawing is off.
     */
    var strokeWidth = 48.0f / 2
    /**
     * The brush item whose settings notifyStrokeChanged and updatePreview read; set by selectItem.
     */
    var currentStroke: BrushItem? = null

    /**
     * True while a touch on the image holds the panel's input; finishGesture clears it, and while
     * it is set applyPendingSelection does nothing and isReady is false.
     */
    var isEditLocked = false
    var isSliderLocked = false

    var isPanelBusy = false

    /**
     * -1 means no pending choice; applyPendingSelection acts only when its position equals this
     * value, and selectItem and release reset it to -1.
     */
    var pendingIndex = -1
    var colorShowView: ColorShowView? = null

    val pendingRequests = EditHistory<EditHistoryRecord<ColorSupportProvider>>(1).apply {
        items = mutableListOf(SupplierFactory(25).invoke())
    }
    var isPreviewVisible: Boolean = false
    var bottomSheetBehavior: ScrollAwareBottomSheetBehavior<View>? =
        null

    // Constants for brush preview sizes
    val minBrushRadius by lazy(ToolProvider(29))
    val brushRadiusPercent by lazy(EditorValueFactory(5))
    /**
     * Receives each GraffitiConfig that notifyStrokeChanged builds.
     */
    val strokeChangeCallback = ActionDispatcher2(this, 15)
    /**
     * Jobs keyed by adapter position; onItemLoadFailed removes the entry for its position, and
     * release cancels and clears every entry.
     */
    val pendingJobs = LinkedHashMap<Int, Job>()
    /**
     * Registered on the image controller at the end of initViews and removed again in release.
     */
    internal var gestureListener: GestureScaleListener? =
        null
    /**
     * Read from the state controller in initViews; both zoom values start at 1.0f.
     */
    var minZoom: Float = 1.0f
    var currentZoom: Float = 1.0f
    /**
     * Time of the last load-failure toast, used to throttle onItemLoadFailed.
     */
    var lastToastTime = 0L
    /**
     * Created on first use through getBrushPreview; LazyThreadSafetyMode.NONE does no locking, so
     * it is meant to be reached from one thread.
     */
    val brushPreviewLazy = lazy(LazyThreadSafetyMode.NONE, LazyCreator(this, 13))

    /**
     * release removes any pending dismissTask from this main-thread handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val dismissTask = DispatchRunnable(this, 4)

    companion object {
        // Acts only if position is still the pending one and no touch holds the panel. From eraser
        // mode it first switches back to drawing and re-sends the current stroke, then selects the
        // item. Example: with pendingIndex 4, a call for 4 while erasing enables drawing and
        // selects 4, while a call for 3 is ignored.
        fun applyPendingSelection(helper: GraffitiEditorHelper, position: Int) {
            if (position != helper.pendingIndex) return
            if (helper.isEditLocked) return

            if (!helper.isDrawEnabled) {
                helper.isDrawEnabled = true
                helper.updateModeButtons(true)
                helper.notifyStrokeChanged()
            }

            helper.adapter?.select(position, true)
        }

        // Clears the item's sizeRange and drops its job so the row redraws in its unloaded state.
        // Toasts are throttled to one per 2 seconds: with failures at t=1000, 2500 and 3100 ms,
        // only the first and the third show (3100 − 1000 = 2100 > 2000), and a gap of exactly 2000
        // shows none.
        fun onItemLoadFailed(helper: GraffitiEditorHelper, item: BrushItem, position: Int, text: String) {
            item.sizeRange = null
            helper.pendingJobs.remove(position)
            helper.adapter?.notifyItemChanged(position)
            val now = System.currentTimeMillis()
            if (now - helper.lastToastTime > 2_000L) {
                helper.lastToastTime = now
                ToastHelper.showWithDefaults(2131232041, 2131232474, text)
            }
        }


        // Sets the preview's mode, radius and alpha from the two slider values; with no current
        // stroke the alpha uses the defaults 50, 20, 50 and 100, and the radius is 0.
        fun updatePreview(
            helper: GraffitiEditorHelper,
            mode: BrushPreviewView.Mode,
            progress: Int,
            brushSizeProgress: Int
        ) {
            val cfg = helper.currentStroke
            val alpha = AppUtils.computeAlpha(
                progress,
                cfg?.alphaMidProgress ?: 50,
                cfg?.alphaMinPercent ?: 20,
                cfg?.alphaMidPercent ?: 50,
                cfg?.alphaMaxPercent ?: 100
            )
            val stroke = helper.currentStroke?.computeBrushWidth(
                helper.activityContext,
                brushSizeProgress.toFloat()
            ) ?: 0f
            Logger2.logDebugTag(
                CommonHelper.decode("", ""),
                "alpha: $alpha stroke:$stroke"
            )
            // getBrushPreview creates the preview on first use, so this call may build it.
            helper.getBrushPreview().apply {
                this.mode = mode
                this.radius = stroke
                this.alphaValue = alpha
            }
        }

        // Maps a style to the name used in brush events. A RemoteMaterialDelegate is unwrapped one
        // level first, so it shares the name of the style it wraps, and any style not listed gives
        // an empty string.
        fun getBrushStyleName(brushStyle: ColorSupportProvider): String {
            // Remote materials are named after the style they wrap.
            val raw = when (brushStyle) {
                is RemoteMaterialDelegate -> brushStyle.delegate
                else -> brushStyle
            }
            // Branches are tried in order: constants match by equality, classes match by type, and
            // the first match wins.
            return when (raw) {
                LineBrushStyle.ROUND -> CommonHelper.decode("", "")
                LineBrushStyle.ROUND_ARROW -> CommonHelper.decode("", "")
                LineBrushStyle.FLAT -> CommonHelper.decode("", "")
                LineBrushStyle.HIGH_LIGHTER -> CommonHelper.decode("", "")
                LineBrushStyle.DASH -> CommonHelper.decode("", "")
                LineBrushStyle.DASH_ARROW -> CommonHelper.decode("", "")
                LineBrushStyle.FLUORESCENT -> CommonHelper.decode("", "")
                is TierMaterialSource -> CommonHelper.decode("", "")
                is LocalMaterialSource -> CommonHelper.decode("", "")
                is BubbleBrushStyle -> CommonHelper.decode("", "")
                HeartBrushStyle.HEART_1 -> CommonHelper.decode("", "")
                HeartBrushStyle.HEART_2 -> CommonHelper.decode("", "")
                HeartBrushStyle.HEART_3 -> CommonHelper.decode("", "")
                StartBrushStyle.START_1 -> CommonHelper.decode("", "")
                StartBrushStyle.START_2 -> CommonHelper.decode("", "")
                StartBrushStyle.START_3 -> CommonHelper.decode("", "")
                is CustomBrushStyle -> CommonHelper.decode("", "")
                is FlowerBrushStyle -> CommonHelper.decode("", "")
                else -> ""
            }
        }

        /** The touch falls in the panel's drawing area, the photo under the panel. */
        fun hitsCanvas(root: TouchCoordinatorLayout, event: MotionEvent): Boolean =
            root.findViewById<View>(root.passThroughAreaId)?.let { isTouchInside(it, event) } ?: false

        // Compares screen coordinates, with both edges inclusive. Example: a view at (100, 200)
        // that is 50 wide counts rawX 100 to 150 as inside, and 151 as outside.
        fun isTouchInside(view: View, event: MotionEvent): Boolean {
            val position = IntArray(2)
            view.getLocationOnScreen(position)
            val x = event.rawX >= position[0] && event.rawX <= (position[0] + view.width)
            val y = event.rawY >= position[1] && event.rawY <= (position[1] + view.height)
            return x && y
        }
    }


    /** A multi-finger gesture is being handed to the photo under the panel. */
    var isGesturing = false

    /** The touch started outside the drawing area. */
    var startedOffCanvas = false

    /** A tap outside the drawing area clears the brush selection as it lifts. */
    var pendingDeselect = false

    /** A handed-on gesture or a stroke ended: the image no longer holds the panel's input. */
    fun finishGesture() {
        isEditLocked = false
    }

    /** A touch outside the drawing area folds the brush sheet. */
    fun onTouchOutsideCanvas() = collapseSheet()

    /** The panel takes input only while no touch on the image holds it. */
    val isReady: Boolean get() = !isEditLocked && !isPanelBusy

    /**
     * Instance form of the companion function, for callers that hold the helper.
     */
    fun applyPendingSelection(position: Int) = applyPendingSelection(this, position)

    fun onItemLoadFailed(item: BrushItem, position: Int, text: String) = onItemLoadFailed(this, item, position, text)

    /** The style's name in the brush download events. */
    fun brushEventName(style: ColorSupportProvider): String = getBrushStyleName(style)

    /** The straw: picks a colour from the image, which becomes the brush colour. */
    fun addColorPicker() = addColorPickerTask { color ->
        graffitiPanelBinding.colorView.applyColor(color)
        // Also hands the picked colour to the same ColorSelectAction that the palette's colorBlock
        // uses.
        ColorSelectAction(this, 0).invoke(color)
    }

    /**
     * The cast takes the lazy value as a BrushPreviewView.
     */
    fun getBrushPreview(): BrushPreviewView {
        return brushPreviewLazy.value as BrushPreviewView
    }


    /**
     * Wires the whole panel once; the require checks throw IllegalArgumentException if the sheet
     * is not a CoordinatorLayout child with a ScrollAwareBottomSheetBehavior. The order at the end
     * matters: the adapter is filled and set before updateModeButtons and selectItem(0) read it.
     */
    fun initViews() {
        val panel = graffitiPanelBinding
        val sheetView = panel.bottomSheetView
        val layoutParams = sheetView.layoutParams
        require(layoutParams is CoordinatorLayout.LayoutParams) {
            "The view is not a child of CoordinatorLayout"
        }
        val behavior = layoutParams.behavior
        require(behavior is ScrollAwareBottomSheetBehavior<*>) {
            "The view is not associated with ScrollAwareBottomSheetBehavior"
        }

        // The behavior is checked above only as a wildcard type, so the cast to View is unchecked.
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior =
            behavior as ScrollAwareBottomSheetBehavior<View>
        // With isFitToContents off, the sheet's expanded position comes from expandedOffset rather
        // than from its content height.
        bottomSheetBehavior?.apply {
            isFitToContents = false
            isDraggable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
            peekHeight = CompatUtil.getDimensionPixelSize(2131165530)
            expandedOffset = CompatUtil.getDimensionPixelSize(2131165544)
            addBottomSheetCallback(GraffitiSheetCallback())
            // Gives the scroll-aware behavior the brush list whose scrolling it must take into
            // account.
            recyclerView = panel.recyclerView
        }


        // Range 1 to 100, starting at 50; selectItem copies this progress into the item's
        // currentProgress, which notifyStrokeChanged turns into a width.
        panel.thicknessSlider.apply {
            setNeedShowDot(false)

            setRange(1, 100)

            setProgress(50)

            // Each slider gets its own DispatchTouchListener, built from the slider and 2.
            setOnTouchListener(DispatchTouchListener(this, 2))

            setOnProgressChangedListener(BrushThicknessSliderListener(this@GraffitiEditorHelper))
        }


        // Starts at 100; selectItem copies it into the item's currentAlpha, which goes through
        // AppUtils.computeAlpha.
        panel.opacitySlider.apply {
            setNeedShowDot(false)
            setRange(1, 100)
            setProgress(100)
            setOnTouchListener(DispatchTouchListener(this, 2))

            setOnProgressChangedListener(BrushOpacitySliderListener(this@GraffitiEditorHelper))
        }

        panel.previewSizeSlider.apply {
            setNeedShowDot(false)
            setRange(1, 100)
            setProgress(50)
            // Shows the starting progress, 50, before any change event arrives.
            panel.previewSizeText.text = getProgress().toString()
            setOnTouchListener(DispatchTouchListener(this, 2))
            setOnProgressChangedListener(BrushPreviewSizeListener(this@GraffitiEditorHelper))
        }

        val context = panel.rootLayout.context

        // The list order is the palette order, and every entry starts unselected.
        val colorList = with(context.resources) {
            listOf(
                ColorModel(getColor(2131100869), false),
                ColorModel(getColor(2131099869), false),
                ColorModel(getColor(2131099738), false),
                ColorModel(getColor(2131099892), false),
                ColorModel(getColor(2131099898), false),
                ColorModel(getColor(2131099889), false),
                ColorModel(getColor(2131099815), false),
                ColorModel(getColor(2131099811), false),
                ColorModel(getColor(2131099813), false),
                ColorModel(getColor(2131099882), false),
                ColorModel(getColor(2131099901), false),
                ColorModel(getColor(2131099897), false),
                ColorModel(getColor(2131099895), false),
                ColorModel(getColor(2131099878), false),
                ColorModel(getColor(2131099858), false),
                ColorModel(getColor(2131099900), false),
                ColorModel(getColor(2131099896), false),
                ColorModel(getColor(2131099891), false),
                ColorModel(getColor(2131099885), false),
                ColorModel(getColor(2131099904), false),
                ColorModel(getColor(2131099902), false),
                ColorModel(getColor(2131099899), false),
                ColorModel(getColor(2131099883), false),
                ColorModel(getColor(2131099872), false),
                ColorModel(getColor(2131099881), false),
                ColorModel(getColor(2131099862), false),
                ColorModel(getColor(2131099844), false),
                ColorModel(getColor(2131099809), false),
                ColorModel(getColor(2131099848), false),
                ColorModel(getColor(2131099884), false),
                ColorModel(getColor(2131099876), false),
                ColorModel(getColor(2131099855), false),
                ColorModel(getColor(2131099814), false),
                ColorModel(getColor(2131099871), false),
                ColorModel(getColor(2131099874), false),
                ColorModel(getColor(2131099875), false),
                ColorModel(getColor(2131099817), false),
                ColorModel(getColor(2131099819), false),
                ColorModel(getColor(2131099856), false),
                ColorModel(getColor(2131099854), false),
            )
        }

        panel.colorView.setColorList(colorList)

        // hitsCanvas looks up passThroughAreaId on this root to decide whether a touch falls in
        // the drawing area.
        with(panel.rootLayout) {
            passThroughTarget = activityBinding.compositeEditView
            passThroughAreaId = 2131363711
            interceptViewIds = (
                listOf(
                    2131363713,
                    2131363712,
                    2131362605,
                    2131362827,
                    2131362853
                )
            )
            onPassThrough = DispatchingFunction(this@GraffitiEditorHelper, 16)
        }
        // The bottom panel gets its own touch listener, separate from the root's routing.
        panel.bottomPanel.rootLayout.setOnTouchListener(TouchHandler(2))


        with(panel.colorView) {
            colorClick = ColorClickAction(this@GraffitiEditorHelper, 26)

            // Wraps the action in a lambda that returns Unit, so it fits the palette's colour
            // callback type.
            colorBlock = ColorSelectAction(this@GraffitiEditorHelper, 0).let { action -> { color: Int -> action.invoke(color); Unit } }
        }

        with(panel.colorPickerButton) {
            setDebouncedClickListener(MultiActionLambda(9, this@GraffitiEditorHelper, panel.colorView), this)
        }

        with(panel.strawLayout) {
            setDebouncedClickListener(StrawClickHandler(this@GraffitiEditorHelper), this)
        }

        // Sets the undo and redo buttons once from the view's history, after the activity reaches
        // CREATED.
        launchInScope {
            panel.undoIcon.isEnabled = graffitiController.graffitiView.canUndo()
            panel.redoIcon.isEnabled = graffitiController.graffitiView.canRedo()
        }

        // The undo and redo clicks run in the activity's lifecycleScope, so they stop when that
        // scope is cancelled.
        panel.undoIcon.setOnClickListenerInCoroutine(editorActivity.lifecycleScope) {
            graffitiController.graffitiView.undo()
        }

        panel.redoIcon.setOnClickListenerInCoroutine(editorActivity.lifecycleScope) {
            graffitiController.graffitiView.redo()
        }

        // Routes stroke events from the graffiti view to a GraffitiEditorHolder built on this
        // helper.
        StrokeListenerAdapter(GraffitiEditorHolder(this@GraffitiEditorHelper)).apply {
            this@GraffitiEditorHelper.graffitiController.graffitiView.setGraffitiStrokeListener(this)
        }



        with(panel.recyclerView) {
            setHoverGridLayout(3, 14)
            val brushAdapter = initBindingAdapter(
                BrushItemBinder(this@GraffitiEditorHelper)
            )
            adapter = brushAdapter
            // The order of this list gives the adapter positions: position 0 is the ROUND line,
            // which is selected below and again by selectItem(0).
            brushAdapter.submitItems(
                listOf(
                    BrushPresets.createLineBrush(
                        2131231559,
                        LineBrushStyle.ROUND,
                        CompatUtil.getColor2(2131100869),
                        0.0f,
                        0.0f,
                        504
                    ),
                    BrushPresets.createLineBrush(
                        2131231548,
                        LineBrushStyle.FLAT,
                        Color.parseColor(CommonHelper.decode("", "")),
                        10.0f,
                        30.0f,
                        448
                    ),
                    BrushPresets.createLineBrush(
                        2131231551,
                        LineBrushStyle.FLUORESCENT,
                        Color.parseColor(CommonHelper.decode("", "")),
                        0.0f,
                        10.0f,
                        472
                    ),
                    BrushPresets.createShapeBrush(
                        2131231549,
                        TierMaterialSource(
                            listOf(
                                listOf(
                                    2131231214,
                                    2131231215,
                                    2131231216,
                                    2131231217
                                ),
                                listOf(
                                    2131231210,
                                    2131231211,
                                    2131231212,
                                    2131231213
                                ),
                                listOf(
                                    2131231206,
                                    2131231207,
                                    2131231208,
                                    2131231209
                                ),
                                listOf(
                                    2131231202,
                                    2131231203,
                                    2131231204,
                                    2131231205
                                )
                            )
                        ),
                        15.0f,
                        30.0f,
                        50.0f,
                        50,
                        0,
                        64
                    ),
                    BrushPresets.createLineBrush(
                        2131231545,
                        LineBrushStyle.DASH,
                        Color.parseColor(CommonHelper.decode("", "")),
                        0.0f,
                        10.0f,
                        472
                    ),
                    BrushPresets.createLineBrush(
                        2131231546,
                        LineBrushStyle.DASH_ARROW,
                        Color.parseColor(CommonHelper.decode("", "")),
                        0.0f,
                        10.0f,
                        472
                    ),
                    BrushPresets.createLineBrush(
                        2131231560,
                        LineBrushStyle.ROUND_ARROW,
                        Color.parseColor(CommonHelper.decode("", "")),
                        0.0f,
                        10.0f,
                        472
                    ),
                    BrushPresets.createLineBrush(
                        2131231555,
                        LineBrushStyle.HIGH_LIGHTER,
                        Color.parseColor(CommonHelper.decode("", "")),
                        20.0f,
                        35.0f,
                        8
                    ),
                    BrushPresets.createShapeBrush(
                        2131231561,
                        LocalMaterialSource(
                            listOf(
                                2131231223,
                                2131231224,
                                2131231225,
                                2131231226,
                                2131231227
                            )
                        ),
                        1.0f,
                        20.0f,
                        35.0f,
                        0,
                        0,
                        96
                    ),
                    BrushPresets.createShapeBrush(
                        2131231553, HeartBrushStyle.HEART_2, 0.0f, 0.0f, 0.0f, 0, 0, 124
                    ),
                    BrushPresets.createShapeBrush(
                        2131231550, FlowerBrushStyle.PETAL_1, 0.0f, 0.0f, 0.0f, 0, 0, 124
                    ),
                    BrushPresets.createShapeBrush(
                        2131231556, StartBrushStyle.START_1, 0.0f, 0.0f, 0.0f, 70, 30, 28
                    ),
                    BrushPresets.createShapeBrush(
                        2131231552, HeartBrushStyle.HEART_1, 0.0f, 0.0f, 0.0f, 50, 15, 28
                    ),
                    BrushPresets.createShapeBrush(
                        2131231554, HeartBrushStyle.HEART_3, 0.0f, 0.0f, 0.0f, 0, 0, 124
                    ),
                    BrushPresets.createShapeBrush(
                        2131231544, BubbleBrushStyle.BUBBLE_1, 0.0f, 0.0f, 0.0f, 0, 0, 124
                    ),
                    BrushPresets.createShapeBrush(
                        2131231557, StartBrushStyle.START_2, 0.0f, 0.0f, 0.0f, 0, 25, 60
                    ),
                    BrushPresets.createShapeBrush(
                        2131231558, StartBrushStyle.START_3, 0.0f, 0.0f, 0.0f, 0, 0, 124
                    ),
                    BrushPresets.createShapeBrush(
                        2131231547, CustomBrushStyle(), 30.0f, 80.0f, 120.0f, 0, 25, 32
                    )
                )
            )

            // 初始化选中第一项
            brushAdapter.select(0, true)
            // Stored only after the list is filled and item 0 is selected; selectItem(0) below
            // then finds it.
            this@GraffitiEditorHelper.adapter = brushAdapter
        }

        // The draw and eraser buttons switch isDrawEnabled through their own listeners.
        panel.drawModeButton.setOnClickListener(GraffitiClickListener(this))

        panel.eraserModeButton.setOnClickListener(ViewClickHandler(this, 22))

        // Drawing starts enabled, so the draw button is styled as active and the sliders are
        // shown.
        updateModeButtons(isDrawEnabled)

        // Copies the starting slider values into the first item and sends its first config.
        selectItem(0)

        val controller = activityBinding.compositeEditView.compositeImageGroup
        minZoom = controller.getController().let { it.stateController.getMinZoom(it.state) }

        gestureListener = GestureScaleListener(this)
        // Not null here because it was assigned on the line above.
        controller.getController().addOnStateChangeListener(gestureListener!!)
    }

    /**
     * Updates only the stored colours; the new colour reaches strokeChangeCallback on the next
     * notifyStrokeChanged.
     */
    fun setColor(color: Int) {
        currentColor = color
        currentStroke?.currentColor = color
    }

    /**
     * Dims the colour controls to 0.2 and blocks clicks on the picker and straw when disabled;
     * touchLayout then intercepts touches so the palette ignores input.
     */
    fun setControlsEnabled(enabled: Boolean) {
        val panel = graffitiPanelBinding

        val alpha = if (enabled) 1f else 0.2f
        listOf(panel.colorPickerButton, panel.strawLayout).forEach {
            it.alpha = alpha
            it.isClickable = enabled
            it.isEnabled = enabled
        }
        panel.colorView.alpha = alpha
        panel.touchLayout.interceptTouch = !enabled
    }

    /**
     * Does nothing without a current stroke. A styleSetting on the item overrides its brushStyle.
     * In eraser mode the style is ERASER, the width is strokeWidth (24f) and the alpha is 255, but
     * the item's colour is still passed on.
     */
    fun notifyStrokeChanged() {
        val item = currentStroke ?: return
        val style = item.styleSetting ?: item.brushStyle
        strokeChangeCallback.invoke(
            GraffitiConfig(
                if (isDrawEnabled) style else LineBrushStyle.ERASER,
                if (isDrawEnabled) {
                    item.computeBrushWidth(activityContext, item.currentProgress.toFloat())
                } else {
                    strokeWidth
                },
                if (isDrawEnabled) {
                    AppUtils.computeAlpha(
                        item.currentAlpha,
                        item.alphaMidProgress,
                        item.alphaMinPercent,
                        item.alphaMidPercent,
                        item.alphaMaxPercent
                    )
                } else {
                    255
                },
                item.currentColor
            )
        )
    }

    /**
     * Draw mode hides the brush preview; the sliders show only in draw mode and the hint only in
     * eraser mode.
     */
    fun updateModeButtons(drawMode: Boolean) {
        val panel = graffitiPanelBinding
        val bg = CompatUtil.getDrawableRes(2131231018)
        val activeColor = CompatUtil.getColor2(2131099929)
        val inactiveColor = CompatUtil.getColor2(2131099969)

        if (drawMode) {
            updatePreviewPosition(false)

            panel.drawModeButton.background = bg
            panel.drawModeButton.imageTintList = ColorStateList.valueOf(activeColor)
            panel.eraserModeButton.background = null
            panel.eraserModeButton.imageTintList = ColorStateList.valueOf(inactiveColor)
        } else {
            panel.drawModeButton.background = null
            panel.drawModeButton.imageTintList = ColorStateList.valueOf(inactiveColor)
            panel.eraserModeButton.background = bg
            panel.eraserModeButton.imageTintList = ColorStateList.valueOf(activeColor)
        }
        panel.sliderGroup.isVisible = drawMode
        panel.hintView.isGone = drawMode
    }

    /**
     * launchWhenCreated suspends the block until the lifecycle reaches at least CREATED.
     */
    fun launchInScope(block: suspend () -> Unit) {
        editorActivity.lifecycleScope.launchWhenCreated { block() }
    }

    /**
     * Does nothing if drawing is already on; the analytics event is sent once for as long as
     * BrushPresets.drawClickLogged stays true.
     */
    fun startDrawing() {
        if (isDrawEnabled) return
        if (!BrushPresets.drawClickLogged) {
            BrushPresets.drawClickLogged = true
            AnalyticsLogger.logEvent("edit_draw", "draw_draw_click")
        }
        collapseSheet()
        isDrawEnabled = true
        val index = selectedIndex
        adapter?.select(index, true)
        updateModeButtons(true)
        selectItem(index)
    }

    /**
     * Returns without change when there is no adapter or no item at the index. Otherwise it copies
     * the current slider values into the item, makes it the current stroke, and sends a new
     * config.
     */
    fun selectItem(index: Int) {
        val adapter = this.adapter ?: return

        val item = adapter.getItem(index) as BrushItem? ?: return

        item.currentAlpha = graffitiPanelBinding.opacitySlider.getProgress()
        item.currentProgress = graffitiPanelBinding.thicknessSlider.getProgress().toFloat()

        currentStroke = item

        val style = item.brushStyle

        // Styles without colour support disable the colour controls and keep the colour they
        // already have.
        setControlsEnabled(style.supportColor)

        if (style.supportColor) {
            val color = item.currentColor
            setColor(color)
            graffitiPanelBinding.colorView.applyColor(color)
        }
        // Clears the pending choice, so a late applyPendingSelection call for an older position is
        // ignored.
        pendingIndex = -1
        notifyStrokeChanged()
    }

    fun collapseSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Returns the larger of the fixed minimum and the percentage of brushSize. Example: with a
     * percent of 10 and a size of 200, the scaled value is 20, and it is used only if it is above
     * minBrushRadius.
     */
    fun getBrushRadius(brushSize: Int): Float {
        return maxOf(
            (minBrushRadius as Number).toFloat(),
            (brushRadiusPercent as Number).toFloat() / 100f * brushSize
        )
    }

    /**
     * Undoes disableEditing: the sheet stops intercepting touches, the bottom buttons and controls
     * come back, and the sheet can be dragged again.
     */
    fun enableEditing() {
        val panel = graffitiPanelBinding
        panel.bottomSheetView.interceptTouch = false

        panel.bottomPanel.apply {
            rightButton.isEnabled = true
            leftButton.isEnabled = true
        }
        panel.controlsLayout.setVisibleOrInvisible(true)
        bottomSheetBehavior?.isDraggable = true
        updatePreviewPosition(false)
    }

    /**
     * While the image holds input, the sheet intercepts touches, cannot be dragged and is
     * collapsed, and the preview is hidden.
     */
    fun disableEditing() {
        val panel = graffitiPanelBinding

        panel.bottomSheetView.interceptTouch = true

        panel.bottomPanel.apply {
            rightButton.isEnabled = false
            leftButton.isEnabled = false
        }
        bottomSheetBehavior?.isDraggable = false
        updatePreviewPosition(false)
        panel.controlsLayout.setVisibleOrInvisible(false)
        collapseSheet()
    }

    /**
     * Centres the preview on the visible bitmap rectangle. Example: with a rect centre of (540,
     * 960) and a preview size of 100, the margins are 490 and 910. It does nothing while the
     * composite view has no children or no visible rect.
     */
    fun updatePreviewPosition(visible: Boolean) {
        val compositeView = activityBinding.compositeEditView
        if (compositeView.childCount <= 0) return

        val bitmapRect = compositeView.getBitmapVisibleRectF() ?: return

        val previewSize = getBrushPreview().getRealSize()
        val left = (bitmapRect.centerX() - previewSize / 2f).toInt()
        val top = (bitmapRect.centerY() - previewSize / 2f).toInt()

        // If the preview is already attached here, only its margins and visibility change.
        if (getBrushPreview().parent == compositeView) {
            (getBrushPreview().layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                lp.marginStart = left
                lp.topMargin = top
                getBrushPreview().layoutParams = lp
            }
            getBrushPreview().isVisible = visible
        } else {
            // A hidden preview that is not attached is left detached.
            if (!visible) return
            (getBrushPreview().parent as? ViewGroup)?.removeView(getBrushPreview())

            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = left
                topMargin = top
            }
            getBrushPreview().layoutParams = lp
            compositeView.addView(getBrushPreview())
        }
    }

    /**
     * Tears down what the panel created: the colour view, the preview, the pending dismiss task
     * and jobs, every item's sizeRange, and the gesture listener.
     */
    fun release() {
        colorShowView?.let { ViewUtils.hideView(it) }
        colorShowView?.parent?.let { p ->
            (p as? ViewGroup)?.removeView(colorShowView)
        }
        colorShowView = null
        updatePreviewPosition(visible = false)
        mainHandler.removeCallbacks(dismissTask)
        pendingJobs.values.forEach {
            it.cancel()
        }
        pendingJobs.clear()
        pendingIndex = -1
        // Only rows whose sizeRange was set are cleared and redrawn.
        adapter?.itemList?.forEachIndexed { index, item ->
            if (item is BrushItem) {
                if (item.sizeRange != null) {
                    item.sizeRange = null
                    this@GraffitiEditorHelper.adapter?.notifyItemChanged(index)
                }
            }
        }
        gestureListener?.let {
            activityBinding.compositeEditView.compositeImageGroup.getController().removeOnStateChangeListener(it)
        }
        gestureListener = null
    }

    /**
     * Bottom-sheet callback registered in initViews; it ignores both slide and state events.
     */
    class GraffitiSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {
            // Sliding needs no handling.
        }

        override fun onStateChanged(view: View, newState: Int) {
            // State changes need no handling.
        }
    }

}
