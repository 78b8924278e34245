package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import app.click.PreviewClickListener
import app.theme.ClickHandler
import com.lanbetec.matting.cutout.Status
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.HslDataUtil
import com.lanbetec.photoeditor.util.applyHueAdjustment
import com.lanbetec.photoeditor.util.writeHslToProperty
import com.lanbetec.photoeditor.view.BaseEditorView
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import lib.editor.widget.CustomGradientKt
import lib.editor.widget.GradientSeekBar
import me.selnotec.imaging.view.ColorShowView

/**
 * The HSL panel of the adjust tool: the list of colour ranges (the palette's eight and the ones picked from the
 * photo), three sliders for the hue, saturation and lightness shifts of the selected range, and the undo / redo /
 * compare of these edits. Every change is written to the editor's current filter through its applyHsl.
 */
class HslHelper(
    val activity: Activity,
    @JvmField val panelContainer: ViewGroup,
    val bezierRecycler: View?,
    val hueBar: View?,
    val colorWheel: View?,
    val filterRecycler: View?,
    val maxScrollHeight: Number,
    panelBinding: EditorHslPanelBinding,
    val adjustPanelBinding: EditorAdjustPanelBinding,
    val photoEditor: PhotoEditor,
    val panelTransition: Any?,
    val editType: EditType?,
    val imageManager: DepthFunctionManager?
) {
    val hslPanelBinding: EditorHslPanelBinding = panelBinding
    val editor: PhotoEditor get() = photoEditor
    val depthManager: DepthFunctionManager? get() = imageManager
    val photoEditorView: BaseEditorView get() = photoEditor.realEditor().editorView

    /** The colour ranges shown in the list; the editor's own models, so edits reach its filter. */
    @JvmField
    val models = ArrayList<HSlModel>()
    val defaultItems: List<HSlModel> by lazy {
        ArrayList<HSlModel>().also { HslDataUtil.buildHslModels(it, HslProperty(), false) }
    }
    val defaultSelection = 0

    @set:JvmName("assignSelectedIndex")
    var selectedIndex = 0
    var selectedPosition = 0
    var selectColorIndex = 0
    var initialSelectIndex = 0
    val defaultSelectIndex = 0
    var currentHSlPosition = 0
    val selectedModelIndex: Int get() = selectedIndex
    val hslPropertyCache = ArrayList<HslProperty>()

    val itemWidth: Int = activity.resources.displayMetrics.widthPixels / 8
    var headerHidden = false
    var isDirty = false
    var isLocked = false
    var isSelecting = false
    var isHidden = false
    var colorPicking = false
    var colorPicked = false
    var colorChanged = false
    var colorShowView: ColorShowView? = null
    var seekBar: CustomGradientKt? = null
    @set:JvmName("assignDepthType")
    var depthType: DepthTypeOptions = DepthTypeOptions.ALL
    private var pickCallback: Any? = null

    val isCompose: Boolean get() = editType == EditType.COMPOSE_ADJUST
    val isAdjustOnly: Boolean get() = editType != null

    private val adapter: ItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AdjustViewFactory(this, 1).invoke() as ItemAdapter
    }

    init {
        val bars = listOf(hslPanelBinding.seekBarOne, hslPanelBinding.seekBarTwo, hslPanelBinding.seekBarThree)
        bars.forEachIndexed { channel, bar ->
            bar.setOnSeekBarChangeListener(object : GradientSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(view: GradientSeekBar, progress: Int) {
                    onShiftChanged(channel, progress, false)
                }

                override fun onStopTrackingTouch(view: GradientSeekBar, progress: Int) {
                    onShiftChanged(channel, progress, true)
                }
            })
        }
        hslPanelBinding.closeIcon.setOnClickListener { cancel() }
        hslPanelBinding.ivUndo.setDebouncedClickListener(ClickDispatcher(this, 2))
        hslPanelBinding.ivRedo.setDebouncedClickListener(ViewClickHandler(this, 1))
        // The depth tabs (all, subject, background), each through its own listener: onDepthOptionSelected / setDepthType.
        with(hslPanelBinding.layoutDof) {
            tvAll.setOnClickListener(DepthClickListener(this@HslHelper, 1))
            tvFront.setOnClickListener(PreviewClickListener(this@HslHelper, 19))
            tvBack.setOnClickListener(ClickHandler(this@HslHelper, 22))
        }
    }

    fun getModels(): List<HSlModel> = models

    fun hslModels(): List<HSlModel> = models

    fun getItemList(): ArrayList<HSlModel> = models

    fun isShowing(): Boolean = hslPanelBinding.root.parent != null && hslPanelBinding.root.visibility == View.VISIBLE

    fun isPickMode(): Boolean = colorPicking

    /** Attaches the panel to its container and fills it from the editor's current models. */
    fun show() {
        val root = hslPanelBinding.root
        if (root.parent == null) panelContainer.addView(root)
        root.visibility = View.VISIBLE
        isHidden = false
        refreshModels()
        adapter.setModels(models)
        selectModel(selectedIndex)
        undoRedoJob?.cancel()
        undoRedoJob = launchInScope { initUndoRedo() }
        // The part chosen (collectDepthOptions) and the matting's progress (collectStatus) follow the depth manager.
        depthJob?.cancel()
        depthJob = launchInScope {
            launch { depthManager?.statusState?.collectLatest { collectStatus(it) } }
            depthManager?.selectedOption?.collectLatest { collectDepthOptions(it); updateViews() }
        }
    }

    private var depthJob: Job? = null

    /** Follows the adjust history's undo / redo state while the panel is shown (the arrows). */
    private var undoRedoJob: Job? = null

    fun hidePanel(animate: Boolean = true) {
        val root = hslPanelBinding.root
        root.visibility = View.GONE
        (root.parent as? ViewGroup)?.removeView(root)
        isHidden = true
        undoRedoJob?.cancel()
        undoRedoJob = null
        depthJob?.cancel()
        depthJob = null
    }

    /** Shows the adjust panel again in place of the HSL panel. */
    fun showAdjustPanel(binding: EditorHslPanelBinding) {
        binding.root.visibility = View.GONE
        adjustPanelBinding.root.visibility = View.VISIBLE
    }

    fun refreshModels() {
        val current = photoEditor.realEditor().getCurrentHslModels()
        // The editor holds no ranges yet: its own list gets the palette's, so the shifts reach its filter.
        if (current.isEmpty()) (current as? MutableList<HSlModel>)?.let { HslDataUtil.buildHslModels(it, HslProperty(), false) }
        if (current !== models) {
            models.clear()
            models.addAll(current)
        }
        if (models.isEmpty()) {
            HslDataUtil.buildHslModels(models, HslProperty(), false)
        }
    }

    /** Takes the editor's ranges again (a picked colour added one) and selects the one marked selected. */
    fun refreshModelSelection() {
        refreshModels()
        models.indexOfFirst { it.m }.takeIf { it >= 0 }?.let { selectModel(it) }
    }

    fun selectItem(index: Int) = selectModel(index)

    fun setSelectedIndex(index: Int) = selectModel(index)

    fun selectModel(index: Int) {
        if (models.isEmpty()) refreshModels()
        if (index !in models.indices) return
        selectedIndex = index
        selectedPosition = index
        currentHSlPosition = index
        models.forEachIndexed { i, m -> m.m = i == index }
        val model = models[index]
        hslPanelBinding.seekBarOne.setProgress(model.o)
        hslPanelBinding.seekBarTwo.setProgress(model.p)
        hslPanelBinding.seekBarThree.setProgress(model.q)
    }

    fun selectModel(model: HSlModel) {
        val index = models.indexOf(model)
        if (index >= 0) selectModel(index)
    }

    /** A slider moved: channel 0 is hue, 1 saturation, 2 lightness; progress runs -100..100 (a shift of -1..1). */
    fun onShiftChanged(channel: Int, progress: Int, save: Boolean) {
        val model = models.getOrNull(selectedIndex) ?: return
        val shift = progress / 100f
        when (channel) {
            // The hue moves by each range's own share of the slider (applyHueAdjustment).
            0 -> { model.o = progress; applyHueAdjustment(model, progress) }
            // Saturation and lightness scale the colour: 1 leaves it as it is (HslProperty's identity 0, 1, 1).
            1 -> { model.p = progress; model.k = 1f + shift }
            else -> { model.q = progress; model.l = 1f + shift }
        }
        model.n = System.currentTimeMillis()
        isDirty = true
        applyColorGrading(model, if (save) 1 else 0)
        // A finished drag is an HSL step of the adjust history, carrying every depth's properties as they now are.
        if (save) photoEditor.realEditor().run { getAdjustedState(AdjustOptionType.HSL, getDepthProperties(), selectedIndex, getCurrentDepthType()) }
    }

    /** Writes every range into HSL properties and hands them to the editor; source 0 previews without saving. */
    fun applyColorGrading(model: HSlModel, source: Int) {
        val properties = models.map { m -> HslProperty().also { writeHslToProperty(m, it) } }
        hslPropertyCache.clear()
        hslPropertyCache.addAll(properties)
        photoEditor.realEditor().applyHsl(properties, models.indexOf(model).coerceAtLeast(0), selectedPosition, source != 0, false)
        updateAdjustIcons()
    }

    fun updateAdjustIcons() {
        val changed = models.any { it.o != 0 || it.p != 0 || it.q != 0 }
        hslPanelBinding.previewIconOne.visibility = if (changed) View.VISIBLE else View.INVISIBLE
    }

    fun updateViews() {
        adapter.setModels(models)
        adapter.notifyDataSetChanged()
        selectModel(selectedIndex)
        updateAdjustIcons()
    }

    /** Clears the shifts of every range and applies that. */
    fun reset() {
        resetHsl()
        models.getOrNull(selectedIndex)?.let { applyColorGrading(it, 1) }
    }

    fun resetHsl() {
        models.forEach { m ->
            m.o = 0; m.p = 0; m.q = 0
            m.j = 0f; m.k = 1f; m.l = 1f
            m.n = 0L
        }
        selectModel(selectedIndex)
        updateAdjustIcons()
    }

    /** Keeps the current shifts as a history step. */
    fun commit() {
        models.getOrNull(selectedIndex)?.let { applyColorGrading(it, 1) }
        isDirty = false
    }

    fun resetHslState(delay: Long = 0L, edited: Boolean = false, flag: Int = 0) {
        val run = Runnable {
            if (!edited) resetHsl()
            isDirty = edited
            if (flag != 0) updateViews()
        }
        if (delay > 0) hslPanelBinding.root.postDelayed(run, delay) else run.run()
    }

    /**
     * The panel's undo / redo: steps the adjust history (where each finished drag is recorded); the step's
     * ranges become the editor's again and its HSL properties are put back on the preview.
     */
    fun redoOrUndo(redo: Boolean) {
        launchInScope {
            val real = photoEditor.realEditor()
            val step = if (redo) real.adjustStepRedo() else real.adjustStepUndo()
            val filter = step.state?.getFilter(real.getCurrentDepthType())
            (real.getCurrentHslModels() as? MutableList<HSlModel>)?.run {
                clear()
                filter?.hslModelList?.getHSlModelList()?.forEach { add(it.a()) }
            }
            refreshModels()
            restOption(filter?.hslPropertyList?.map { it.clone() } ?: emptyList(), selectedPosition)
            updateViews()
        }
    }

    fun setDepthType(options: DepthTypeOptions) = onDepthOptionSelected(options)

    /** A depth tab tapped: the part the sliders edit, matting the photo first when it has no split yet (as the curve panel's tabs). */
    fun onDepthOptionSelected(options: DepthTypeOptions) {
        val manager = depthManager ?: return
        if (options == manager.selectedOption.value) return
        manager.selectedOptions = options
        if (manager.statusState.value == Status.SUCCESS) {
            manager.syncOptions()
            return
        }
        if (manager.isProcessing()) return
        launchInScope { dealToDepthBitmap(manager, options) }
    }

    /** Marks the tab of [options] and takes that part's colour ranges. */
    fun updateDepthTabs(options: DepthTypeOptions) {
        depthType = options
        with(hslPanelBinding.layoutDof) {
            tvAll.isSelected = options == DepthTypeOptions.ALL
            tvFront.isSelected = options == DepthTypeOptions.FRONT
            tvBack.isSelected = options == DepthTypeOptions.BACK
        }
        refreshModels()
    }

    /** Starts picking a colour from the photo; onColorPicked adds it as a new range and tells the callback. */
    suspend fun addColorPicker(callback: Any?) {
        pickCallback = callback
        colorPicking = true
        colorPicked = false
    }

    fun onColorPicked(color: Int) {
        val model = photoEditor.realEditor().addHslColor(color)
        if (!models.contains(model)) models.add(model)
        colorPicking = false
        colorPicked = true
        colorChanged = true
        selectModel(model)
        @Suppress("UNCHECKED_CAST")
        (pickCallback as? io.reactivex.functions.Consumer<Any?>)?.accept(color)
        updateViews()
    }

    fun showMessage(text: String) {
        if (text.isNotEmpty()) Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    fun logEvent(name: String) {
        if (name.isNotEmpty()) AnalyticsLogger.logEditAdjust(name)
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job? =
        (activity as? LifecycleOwner)?.lifecycleScope?.launch(block = block)

    /** Starts the colour pick for the list's header (the coroutine the header click runs). */
    fun launchInitInternal(adapter: ItemAdapter): Job? = launchInScope { initInternalSetup(adapter) }

    /** Runs the compare button's press / release on the panel (the coroutine its touch listener starts). */
    fun launchTouchAction(event: android.view.MotionEvent, binding: EditorHslPanelBinding): Job? =
        launchInScope { touchAction(event, binding) }

    companion object {
        @JvmStatic
        fun resetHslState(helper: HslHelper, delay: Long, edited: Boolean, flag: Int) =
            helper.resetHslState(delay, edited, flag)
    }
}
