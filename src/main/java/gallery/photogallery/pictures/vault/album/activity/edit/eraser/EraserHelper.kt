package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.EraserHistory
import com.lanbetec.photoeditor.PhotoEditorController
import drawing.ErasePath
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EraserParamBean
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding
import kotlinx.coroutines.CoroutineScope
import lib.editor.widget.GradientSeekBar
import me.selnotec.imaging.view.image.erase.OptionType
import me.selnotec.imaging.view.image.erase.StickEraseView

/**
 * The eraser panel of the add-image tool: erases strokes off the focused added image
 * ([stickEraseView]) with the size, hardness and opacity its three seek bars give, keeps the
 * strokes of this session in [history] for undo/redo, and hands the settings back per image
 * ([paramMap]) when the panel is applied.
 */
class EraserHelper(
    @JvmField val activity: EditorActivity,
    @JvmField val panelContainer: FrameLayout,
    @JvmField val panelBinding: EditorEraserPanelBinding,
    val addImagePanel: EditorAddImagePanelBinding,
    val photoEditor: PhotoEditorController,
    val panelTransition: EditorPanelAnimator,
    val stickEraseView: StickEraseView,
) : GradientSeekBar.OnSeekBarChangeListener {

    @JvmField
    val imageManager: AddImageManager = activity.addImageManager
    val addImageManager: AddImageManager get() = imageManager
    val binding: EditorEraserPanelBinding get() = panelBinding
    val panelView: View get() = panelBinding.root
    val eraseView: StickEraseView get() = stickEraseView
    val continueScope: CoroutineScope get() = activity.lifecycleScope

    @get:JvmName("historyValue")
    val history = EraserHistory()

    /** Eraser settings per added image (by view id), handed in and read back by the add-image panel. */
    val settings = HashMap<Long, EraserParamBean>()
    val paramMap: Map<Long, EraserParamBean> get() = settings

    /** The erase paths the image had before this session; cancel puts them back. */
    val originalPaths = ArrayList<ErasePath>()

    var eraserSize = 50
    var eraserStyle = 100
    var eraserAlpha = 100

    // The progress values a new step records.
    val stepSource: Int get() = eraserSize
    val stepTarget: Int get() = eraserStyle
    val stepOptions: Int get() = eraserAlpha

    fun getHistory(): EraserHistory = history

    private val viewId: Long get() = stickEraseView.imgData.viewId

    fun setup() {
        settings[viewId]?.let {
            eraserSize = it.eraserSizeProgress
            eraserStyle = it.eraserHardNessProgress
            eraserAlpha = it.eraserOpacityProgress
        }
        originalPaths.clear()
        originalPaths.addAll(stickEraseView.getAllEraserPaths())
        stickEraseView.touchEnabled = true
        stickEraseView.drawPathListener?.applyOptionType(OptionType.ERASE, true)
        stickEraseView.setEraseCallback(EraserPathListener(this))
        panelBinding.firstSeekBar.apply { max = 100; setProgress(eraserSize); setOnSeekBarChangeListener(this@EraserHelper) }
        panelBinding.secondSeekBar.apply { max = 100; setProgress(eraserStyle); setOnSeekBarChangeListener(this@EraserHelper) }
        panelBinding.thirdSeekBar.apply { max = 100; setProgress(eraserAlpha); setOnSeekBarChangeListener(this@EraserHelper) }
        applySettings()
        panelBinding.imageView1.setOnClickListener { EraserRedoClickListener(this).invoke(it) }
        panelBinding.imageView2.setOnClickListener { EraserUndoClickListener(this).invoke(it) }
        panelBinding.imageView.setOnTouchListener(EraserTouchListener(this, panelBinding))
        observeStepState()
        panelContainer.removeAllViews()
        panelContainer.addView(panelBinding.root)
        panelContainer.post {
            panelTransition.showPanel(panelContainer, panelBinding.root, addImagePanel.root, {}, {})
        }
    }

    private fun applySettings() {
        imageManager.setEraserSize(eraserSize)
        imageManager.setEraserStyle(eraserStyle)
        imageManager.setEraserAlpha(eraserAlpha * 255 / 100)
    }

    override fun onProgressChanged(view: GradientSeekBar?, progress: Int) {
        when (view) {
            panelBinding.firstSeekBar -> eraserSize = progress
            panelBinding.secondSeekBar -> eraserStyle = progress
            panelBinding.thirdSeekBar -> eraserAlpha = progress
        }
        applySettings()
    }

    override fun onStopTrackingTouch(view: GradientSeekBar?, progress: Int) = onProgressChanged(view, progress)

    /** Records this session's strokes on the image and keeps its settings. */
    fun applyErase() {
        resetPanel(panelBinding)
        stickEraseView.touchEnabled = false
        imageManager.applyEraser(history.getDrawPaths())
        settings[viewId] = EraserParamBean(eraserSize, eraserStyle, eraserAlpha)
        history.clearHistory()
    }

    /** Slides the panel out. */
    fun resetPanel(binding: EditorEraserPanelBinding) {
        if (panelTransition.isIdle()) {
            panelTransition.hidePanel(panelContainer, binding.root, addImagePanel.root, {}, {})
        }
    }

    /** Drops this session's strokes: the image shows the paths it had before. */
    fun restoreStickers() {
        stickEraseView.setDrawPaths(originalPaths)
        history.clearHistory()
    }
}
