package me.selnotec.imaging

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcelable
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import callback.Resettable
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.TextSnapshotOperation
import java.lang.ref.SoftReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.selnotec.imaging.fragment.TextInputHost
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.utils.FontRepository
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.view.IMGTextStickerView
import me.selnotec.imaging.viewmodel.IMGViewModel
import me.selnotec.imaging.widget.ImageEditLayout
import textedit.TextManagerCallback

/**
 * The text tool: shows the text sticker layer over the photo and records the texts on it as a
 * TEXT step (view states, texts and a snapshot of the photo with the texts drawn in).
 */
class Gallery2TextManager(
    val editStepManager: EditHistory,
    val bitmapCacheManager: BitmapCache,
) : InstallManager(), Resettable {

    /** The saved view states of the text stickers, handed back when a text step is restored. */
    var textItems: SparseArray<*>? = null

    /** Position of the text style being edited; null when none. */
    val editingStyle = MutableStateFlow<Int?>(null)

    /** True while VIP fonts are locked (subscription enabled and not subscribed). */
    var vipLocked = false
        private set

    private var baseBitmap: Bitmap? = null

    /** The editor's hook, told when a text step is added. */
    var textStepCallback: TextManagerCallback? = null

    var editLayout: ImageEditLayout? = null
    var onTextClick: ((IMGText) -> Unit)? = null
    var onEditState: ((Boolean) -> Unit)? = null
    var onTextChange: (() -> Unit)? = null
    var onPanelDismiss: ((TextEditBottomSheet) -> Unit)? = null
    var onEditFinish: (() -> Unit)? = null

    /** The style sheet (fonts, colour, stroke, background) shown under the text input. */
    var panel: TextEditBottomSheet? = null

    /** Binds the text tool to the editor: its layout, the VIP state and the editor's text callbacks. */
    fun bindEditor(
        layout: ImageEditLayout, isVip: Boolean, click: (IMGText) -> Unit, state: (Boolean) -> Unit,
        change: () -> Unit, dismiss: (TextEditBottomSheet) -> Unit, finish: () -> Unit
    ) {
        editLayout = layout
        lockVipFonts(!isVip)
        onTextClick = click
        onEditState = state
        onTextChange = change
        onPanelDismiss = dismiss
        onEditFinish = finish
    }

    override fun getEditorName(): String = "text"

    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        val source = bitmap ?: photoEditorView.currentBitmap ?: return
        baseBitmap = source
        with(photoEditorView) {
            textStickerView.bitmap = source
            imgView.setImageBitmap(source)
            textStickerView.visibility = View.VISIBLE
            imgView.visibility = View.VISIBLE
            imgView.setDrawType(1)
        }
        onEditState?.invoke(true)
        if (listener?.getOptions()?.getBoolean("need_add_text") == true) addText()
    }

    /**
     * Adds an empty text over the photo and opens the text input on it. The input's confirm closes
     * it, applies the texts as a TEXT step and tells the editor the text tool is done.
     */
    private fun addText() {
        val imgView = photoEditorView.imgView
        imgView.addSticker(IMGTextStickerView(imgView.context), RectF(imgView.bitmapRect), 0f, 0f)
        val activity = imgView.context as FragmentActivity
        val host = TextInputHost.createForText("")
        host.setImageView(imgView)
        val viewModel = ViewModelProvider(activity)[IMGViewModel::class.java]
        val sheet = TextEditBottomSheet(activity, photoEditorView as CompositeEditView, viewModel).also { panel = it }
        sheet.attach(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            sheet.binding.root,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        // The colour picked on the sheet goes to the text being edited.
        viewModel.selectedColor.observe(host.asFragment()) { color ->
            (imgView.focusSticker as? IMGTextSticker)?.let { it.imgText = it.imgText.apply { setColor(color) } }
        }
        host.setCallback {
            onPanelDismiss?.invoke(sheet)
            activity.supportFragmentManager.beginTransaction().remove(host.asFragment()).commitAllowingStateLoss()
            activity.lifecycleScope.launch {
                applyEdit()
                onEditFinish?.invoke()
            }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host.asFragment()).commitAllowingStateLoss()
    }

    /** The texts on the sticker layer, in child order. */
    fun texts(): List<IMGText> = (0 until photoEditorView.imgView.childCount)
        .mapNotNull { (photoEditorView.imgView.getChildAt(it) as? IMGTextSticker)?.imgText }

    override fun hasEdited(): Boolean = texts().any { !it.isEmpty() }

    override suspend fun applyEdit(): Boolean {
        val base = baseBitmap ?: return false
        if (!hasEdited()) return false
        val states = SparseArray<Parcelable>()
        photoEditorView.imgView.saveHierarchyState(states)
        // The photo with the text layer drawn over it (the photo view alone holds no texts).
        val snapshot: Bitmap = (photoEditorView as? CompositeEditView)?.exportBitmap() ?: base
        val operation = TextSnapshotOperation(states, texts().map { it.clone() }, SoftReference(snapshot), "")
        val step = editStepManager.addAction(StepOperation.Text(EditType.TEXT, operation))
        bitmapCacheManager.putBitmap(step, snapshot)
        reset()
        // The texts now stand in the step's photo, which the layer shows (as when the step is restored).
        photoEditorView.textStickerView.bitmap = snapshot
        textStepCallback?.onTextStepChanged()
        return true
    }

    override suspend fun cancelEdit() {
        reset()
    }

    /** True when texts were added; leaving the tool then asks before they are dropped. */
    override fun isReady(): Boolean = hasEdited()

    /** Clears the text layer and the editing state. */
    override fun reset() {
        photoEditorView.imgView.resetSticker()
        editingStyle.value = null
        textItems = null
        baseBitmap = null
        onEditState?.invoke(false)
    }

    /** Locks or unlocks the VIP fonts. */
    fun lockVipFonts(locked: Boolean) {
        vipLocked = locked
    }

    /** The name of a VIP font used by a text while VIP fonts are locked, else null. */
    fun getText(): String? {
        if (!vipLocked) return null
        val vipFonts = FontRepository.loadCategories(photoEditorView.context)
            .flatMap { it.fonts }.filter { it.isVip }.map { it.name }.toSet()
        return texts().firstOrNull { it.typeFaceName in vipFonts }?.typeFaceName
    }
}
