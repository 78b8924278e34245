package gallery.photogallery.pictures.vault.album.activity.edit

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lanbetec.addimage.AddImageManager
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceManager
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiSession
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.databinding.LayoutEditFitBinding
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Runs the editor screen's operations: it opens and closes the tool panels, switches the photo
 * editor between edit types, wires the tool bar's undo, redo, compare and save controls, and
 * keeps the busy and dirty state of the screen. Its tool-specific parts live in the
 * EditOperateCoordinator* extension files.
 */
class EditOperateCoordinator(@JvmField val activity: EditorActivity) {

    val host: EditorActivity
        get() = activity

    val editor: EditorActivity
        get() = activity

    val lifecycleOwner: LifecycleOwner
        get() = activity

    private val realEditor: RealPhotoEditor
        get() = activity.photoEditor as RealPhotoEditor

    /** The tool panel now shown, or null while the tool bar is shown. */
    var currentTarget: View? = null

    val view: View?
        get() = currentTarget

    val currentPanel: View?
        get() = currentTarget

    /** Set while a tool panel is open: the back key then closes the tool instead of the screen. */
    val pendingResult: View?
        get() = currentTarget

    var panelLayout: ConstraintLayout? = null

    private var busy = false

    val isBusy: Boolean
        get() = busy

    var inSaveMode = false
    var isDirty = false
    var isDisableTouch = false
    var fitReady = false
    var cancelCallback: Any? = null
    var fitHelper: FitHelper? = null
    var graffitiEditorHelper: GraffitiEditorHelper? = null
    var graffitiSession: GraffitiSession? = null
    var graffitiHelper: GraffitiEditorHelper? = null
    var graffitiPanelBinding: gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding? = null
    var fixRangeHelper: FixRangeRVHelper? = null
    var retouchFailDialog: RetouchFailDialog? = null

    // Analytics flags: each event is logged once per screen.
    var homeLogPending = true
    var homeLogQueued = true
    var addLogPending = true
    var undoHinted = false
    var redoHinted = false
    var adjustHinted = false

    private var operationActive = false
    private var interactive = true
    private var editing = false

    /** Closes the editor's session: the photo editor and its caches are released. */
    val session = Session()

    inner class Session {
        fun close(owner: LifecycleOwner, scope: CoroutineScope) {
            if (owner is EditorActivity) {
                scope.launch { realEditor.release(true) }
            }
        }
    }

    fun isPrivateMode(): Boolean = activity.isLocked

    fun getCurveHelper() = activity.curveHelper

    /** The curve panel, whose dragged point the screen's label follows. */
    fun controller() = activity.curveHelper

    /** The fix range panel's tick: its ranges are applied; its cross: they are dropped. */
    fun fixRangeClickOne() = resetFixRange()

    fun fixRangeClickTwo() = refreshFixRange()

    /** The suffix the analytics events of the current entry carry, e.g. "_crop". */
    fun currentTypeName(): String {
        val type = activity.editType
        return if (type == EditType.NONE) "" else "_" + type.name.lowercase(Locale.ROOT)
    }

    fun eventSuffix(): String = currentTypeName()

    /** How many images may be placed on the photo: the cutout manager's limit, none outside compose. */
    fun getImageStickerLimit(isCompose: Boolean): Int = if (isCompose) activity.cutoutManager.stickerLimit else 0

    fun getAddImageManager(): AddImageManager = activity.addImageManager

    fun getEnhanceManager(): EnhanceManager = enhanceManager()

    fun enhanceManager(): EnhanceManager =
        realEditor.getInstallerByEditType(EditType.ENHANCE) as EnhanceManager

    /** Opens the AI enhance page on the photo kept under [key]; its result comes back to the editor. */
    fun openEnhancePage(activity: EditorActivity, key: String, fromStart: Boolean) {
        val intent = Intent(activity, HandleSelectionPageActivity::class.java)
        intent.putExtra(CommonHelper.decodeString("", ""), key)
        intent.putExtra(CommonHelper.decodeString("", ""), fromStart)
        activity.editResultLauncher.launch(intent)
    }

    /** Makes [key] the photo the enhance tool works on and, when [open], opens its page. */
    fun applyEnhanceState(activity: EditorActivity, key: String, open: Boolean) {
        enhanceManager().pendingKey = key
        if (open) openEnhancePage(activity, key, true)
    }

    /** Prepares the fit view (it waits for the fit tool's install on the photo), then marks it ready. */
    suspend fun awaitFitPrepared(prepared: CompletableDeferred<Unit>, startTime: Long) {
        prepareFitMode(startTime, prepared)
        fitReady = true
    }

    /** Whether the fit tool's first-use guide is over (or was not shown). */
    var isGuideFinished = false

    // ---- coroutines ----

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = activity.lifecycleScope.launch(block = block)

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = activity.lifecycleScope.launch(block = block)

    fun launchSuspend(block: suspend CoroutineScope.() -> Unit): Job = activity.lifecycleScope.launch(block = block)

    fun launchRecycle(task: suspend CoroutineScope.() -> Unit): Job = activity.lifecycleScope.launch(block = task)

    fun <T> async(block: suspend CoroutineScope.() -> T): Deferred<T> = activity.lifecycleScope.async(block = block)

    /** Runs one start step of the editor, in order with the others. */
    fun runEdit(block: suspend CoroutineScope.() -> Unit): Job = activity.lifecycleScope.launch(block = block)

    /** Opens the add-image (compose) tool: its panel in place of the tool bar. */
    fun handleComposeTab() {
        handleTab {
            switchEditType(EditType.COMPOSE)
            showPanel(activity.addImagePanelBinding.root)
            activity.addImageHelper.showAddImagePanel()
            // The tab starts the import picker, as the panel's add item does (launchImportPicker, 105);
            // its result, request 108, places the picked image (onActivityResult).
            activity.addImageHelper.run { EditorImportPictureActivity.Launcher.start(activity, sessionTag, checkSessionPathExists(), selectedTab, 19, 108) }
        }
    }

    /** Runs [block] in the caller's coroutine. */
    suspend fun runSuspend(block: suspend () -> Unit) = block()

    /** Runs a tab's click unless the screen is busy. */
    fun handleTab(block: suspend CoroutineScope.() -> Unit) {
        if (busy) return
        activity.lifecycleScope.launch {
            setBusy(true)
            try {
                block()
            } finally {
                setBusy(false)
            }
        }
    }

    fun setBusy(value: Boolean) {
        busy = value
    }

    fun setInteractive(enabled: Boolean) {
        interactive = enabled
        activity.binding.recyclerList.isEnabled = enabled
        activity.binding.recyclerList.alpha = if (enabled) 1f else 0.5f
    }

    fun setEditing(value: Boolean) {
        editing = value
    }

    fun setOperationActive(active: Boolean) {
        operationActive = active
    }

    // ---- edit types and panels ----

    /** Marks [type] as the tool now in use; the photo editor is switched by the tool itself. */
    fun showEditType(type: EditType) {
        activity.editType = type
    }

    fun switchEditType(type: EditType) {
        showEditType(type)
        activity.lifecycleScope.launch { realEditor.setEditType(type, null) }
    }

    fun setCurrentEditType(type: EditType) {
        showEditType(type)
    }

    /** Opens a tool as if its tab had been clicked. */
    fun enterEditType(type: EditType) {
        val item = activity.editItems2.firstOrNull { it.editType == type } ?: return
        activity.lifecycleScope.launch {
            TabRvClickAction(item, this@EditOperateCoordinator, activity.binding)()
        }
    }

    fun setBottomBarHidden(hidden: Boolean) {
        if (hidden) activity.binding.editBottomBar.setGone() else activity.binding.editBottomBar.setVisible()
    }

    fun setPanelVisibility(visible: Boolean) {
        panelLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun visible() {
        setPanelVisibility(true)
    }

    /** Shows a tool panel in place of the tool bar. */
    fun showPanel(panel: View) {
        val container = activity.binding.panelContainer
        (panel.parent as? ViewGroup)?.removeView(panel)
        container.removeAllViews()
        container.addView(panel)
        container.setVisible()
        activity.binding.recyclerList.setGone()
        currentTarget = panel
        setOperationActive(true)
    }

    /** Shows a tool panel whose bottom bar applies the tool ([tabClick1]) or leaves it ([tabClick2]). */
    fun tabClickWithPanel(
        binding: ViewBinding,
        tabClick1: suspend () -> Unit,
        tabClick2: suspend () -> Unit,
    ) {
        showPanel(binding.root)
        binding.root.findViewById<View>(2131362363)?.setOnClickListener {
            activity.lifecycleScope.launch { tabClick1() }
        }
        binding.root.findViewById<View>(2131362362)?.setOnClickListener {
            activity.lifecycleScope.launch { tabClick2() }
        }
    }

    /** Shows a tool panel: [onStart] runs as it opens, [onEnd] once it is in place. */
    fun showAdjustPanel(binding: ViewBinding, onStart: () -> Any?, onEnd: () -> Any?) {
        onStart()
        showPanel(binding.root)
        onEnd()
    }

    /** The cancel of a panel opened by tabClickWithPanel: leaves the tool. */
    suspend fun onTab2Selected() {
        cancelOperation()
    }

    fun runWithBinding(binding: ViewBinding, action: (Any?) -> Any?, callback: (Any?) -> Any?) {
        showPanel(binding.root)
        action(binding)
        callback(binding)
    }

    /** Closes a tool panel and shows the tool bar again. */
    fun dismissPanel(panel: View) {
        val container = activity.binding.panelContainer
        container.removeView(panel)
        container.setGone()
        if (currentTarget == panel) currentTarget = null
        restoreToolbar(true)
    }

    fun hidePanel(panel: View) {
        dismissPanel(panel)
    }

    suspend fun recyclePanel(panel: View) {
        dismissPanel(panel)
    }

    fun restoreToolbar(visible: Boolean) {
        if (visible) {
            activity.binding.recyclerList.setVisible()
            setBottomBarHidden(false)
        } else {
            activity.binding.recyclerList.setGone()
        }
        setOperationActive(false)
    }

    fun resetEditState() {
        activity.resetEditState()
    }

    suspend fun resetEditPanel() {
        currentTarget?.let { dismissPanel(it) }
    }

    fun clearOperation() {
        isDirty = false
    }

    /** Leaves the add-image tool's sub-edit (crop, cutout, adjust … of one image) for its main panel. */
    fun exitCompose() {
        activity.addImageHelper.currentItem = null
        activity.addImageManager.editType = ComposeEditType.NONE
        refreshOperate()
    }

    /** The add-image screen returned; [blendConsumed] says whether its result changed the picture. */
    fun onAddImageResult(blendConsumed: Boolean) {
        if (blendConsumed) refreshOperate()
    }

    /** Opens the cutout tool's panel in place of the tool bar, in its starting state. */
    fun refreshCutoutPanel(binding: EditorCutoutBinding) {
        showPanel(binding.root)
        activity.cutOutHelper.onShow()
    }

    /** A tool's panel opened afresh: nothing of it is edited yet. */
    fun clearPanels() = clearOperation()

    /** Hides the tool bar while a tool without a panel of its own (text) opens. */
    fun prepareEditor() {
        activity.binding.recyclerList.setGone()
        setOperationActive(true)
    }

    fun refreshOperate() {
        updateStepState(realEditor.stepManager.state.value)
        updateOperateViews(true)
    }

    // ---- apply / cancel ----

    /** Applies the edit of the open tool and returns to the tool bar. */
    suspend fun applyOperation(type: EditType) {
        realEditor.applyEdit()
        isDirty = false
        currentTarget?.let { dismissPanel(it) }
        showEditType(EditType.NONE)
    }

    suspend fun applyEdit(type: EditType) {
        applyOperation(type)
    }

    /** [applyEdit] with the panels to close, as the tool panels' refresh names it. */
    suspend fun updatePanels(type: EditType, panels: List<ViewBinding>, delay: Int, animate: Boolean) =
        applyEdit(type, panels, delay, animate)

    /** Applies the tool's edit and closes its panels. */
    suspend fun applyEdit(type: EditType, panels: List<ViewBinding>, delay: Int, animate: Boolean) {
        // The photo editor's apply leaves graffiti to its installer, which records the step here.
        if (type == EditType.GRAFFITI) realEditor.getInstallerByEditType(type)?.applyEdit()
        applyOperation(type)
        panels.forEach { dismissPanel(it.root) }
    }

    suspend fun onEditApply(editType: EditType) {
        applyOperation(editType)
    }

    /**
     * The add-image panel's tick: an open image tool keeps its edit (AddImageRVHelper.apply); with
     * none open, the added images become the photo's COMPOSE step and the tool bar comes back.
     */
    suspend fun applyCompose() {
        val closing = activity.addImageHelper.currentItem == null
        activity.addImageHelper.apply()
        if (closing) applyOperation(EditType.COMPOSE)
    }

    /** Applies the fit tool's ratio and background, then closes its panel. */
    suspend fun confirmFitEdit(binding: LayoutEditFitBinding) {
        fitHelper?.apply()
        applyOperation(EditType.FIT)
        fitHelper?.release()
        fitHelper = null
    }

    /** Leaves the fit tool without applying it. */
    suspend fun closeFitEdit(binding: LayoutEditFitBinding) {
        cancelOperation()
        fitHelper?.release()
        fitHelper = null
    }

    /** Leaves the open tool without applying its edit. */
    suspend fun cancelOperation() {
        realEditor.cancelEdit()
        isDirty = false
        currentTarget?.let { dismissPanel(it) }
        showEditType(EditType.NONE)
    }

    /** The cutout's apply while it runs: back closes the tool only once the cutout is kept. */
    private var cutOutApply: Job? = null

    /** Applies the cutout tool's edit to the photo (the installer records the CUTOUT step). */
    fun applyCutOut() {
        cutOutApply = activity.lifecycleScope.launch { realEditor.applyEdit() }
    }

    /** Leaves the tool whose panel is [panel] without applying it. */
    fun cancelEdit(panel: View) = cancelEdit()

    fun cancelEdit() {
        activity.lifecycleScope.launch {
            cutOutApply?.join()
            cutOutApply = null
            cancelOperation()
        }
    }

    fun applyResult(result: Any?) {
        refreshOperate()
    }

    // ---- state shown on the tool bar ----

    fun updateStepState(state: StepState) {
        applyStepState(state)
    }

    fun syncStepState(state: StepState) {
        isDirty = state.undo
    }

    fun updateOperateViews(enabled: Boolean) {
        setInteractive(enabled && !busy)
    }

    fun onEditStateChanged() {
        refreshOperate()
    }

    fun onZoomStateChanged() {
        activity.repositionOverlays()
    }

    fun onOperateTouched() {
        isDisableTouch = false
    }

    /**
     * Wires the tool bar: undo and redo step through the photo editor's history, holding the
     * compare button shows the original photo, and the step state keeps their enabled state.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupEditPanelListeners() {
        val binding = activity.binding
        binding.redoIcon.setOnClickListener {
            if (busy) return@setOnClickListener
            activity.lifecycleScope.launch { flushPendingHomeLog() }
        }
        binding.undoIcon.setOnClickListener {
            if (busy) return@setOnClickListener
            activity.lifecycleScope.launch { flushQueuedHomeLog() }
        }
        binding.ivCompare.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> activity.lifecycleScope.launch { realEditor.showOriginal() }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    activity.lifecycleScope.launch { realEditor.showCurrent() }
            }
            true
        }
        activity.lifecycleScope.launch { collectStepStates() }
        activity.lifecycleScope.launch { collectAdjustOptionTypes() }
        activity.lifecycleScope.launch { watchTouchState() }
    }
}
