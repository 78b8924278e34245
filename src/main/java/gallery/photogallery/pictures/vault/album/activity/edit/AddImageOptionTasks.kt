package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import android.view.View
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.utils.show
import me.selnotec.imaging.core.IMGImageData
import android.graphics.RectF
import imagesticker.ImageSticker
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.image.IStickImageView

// The tasks AddImageClickHandler starts for the add-image panel's items, each the item's opener in
// the AddImageRVHelper files (the continuation argument of their calls is null: they run as launched).

class OnOptionSelected1(private val helper: AddImageRVHelper, private val path: String, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.launchImportPicker(path)
}

class OnOptionSelected2(private val helper: AddImageRVHelper, private val path: String, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.cropStickerImage(path)
}

class OnOptionSelected3(private val helper: AddImageRVHelper, private val path: String, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.cutoutStickerImage(path)
}

class OnOptionSelected4(private val helper: AddImageRVHelper, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.onOptionSelected4()
}

class OnOptionSelected5(private val helper: AddImageRVHelper, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.onOptionSelected5()
}

class OnOptionSelected6(private val helper: AddImageRVHelper, private val path: String, private val lastShowType: Int, continuation: Any?) : suspend () -> Unit {
    override suspend fun invoke() = helper.onOptionSelected6(path, lastShowType)
}

/** Runs an item's task in the screen's scope. */
internal fun AddImageRVHelper.launchTask(task: suspend () -> Unit) {
    runInContinueScope(task)
}

/** The zoom the eraser brings an added image up to at least. */
internal val AddImageRVHelper.minStickZoom: Float get() = zoomRatio

/** The tool the panel shows as chosen. */
internal val AddImageRVHelper.stateFlow get() = editTypeFlow

internal val EditToolItem.editType: ComposeEditType get() = composeEditType

internal fun AddImageManager.applyEditType(type: ComposeEditType) = setCurrentEditType(type)

/** Where the result of the item's tool (crop, cutout) is written. */
internal fun AddImageManager.currentPath(): String = createTempResultPath()

/** The data of the focused added image. */
internal fun AddImageManager.sourceInfo(): IMGImageData = getCurrentImgData()

internal fun IStickImageView.getImgData(): IMGImageData = imgData

internal fun IMGImageData.getCurrentImagePath(): String? = currentImagePath

internal fun IMGImageData.getOriginalImgPath(): String = originalImgPath

internal fun IMGImageData.getViewId(): Long = viewId

internal fun CompositeEditView.setImageStickerStable(stable: Boolean) = getIMGView().setImageStickerStable(stable)

internal fun IMGStickerView.getMStickerHelper() = mStickerHelper

/**
 * Copies [sticker]: a new added image with its picture, strokes and filter data, shifted a tenth of its
 * width down and right; the image layer's callback hears of the copy, or that the layer is full.
 */
internal fun IMGStickerView.StickerHelper.copySticker(sticker: IMGStickerView) {
    val layer = sticker.parent as? IMGView ?: return
    val source = sticker as? IStickImageView ?: return
    if (layer.getAllStickers().count { it is IStickImageView } >= layer.getStickerLimitCount()) {
        layer.compositeCallback?.onCopyToLimit()
        return
    }
    val data = source.imgData.cloneData().apply { viewId = System.currentTimeMillis() }
    val bitmap = data.currentBitmap ?: return
    val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
    val copy = ImageSticker(sticker.context)
    val shift = source.width / 10f
    layer.addSticker(copy, rect, source.translationX + shift, source.translationY + shift)
    copy.tag = layer.editTag
    copy.imgData = data
    copy.setBitmapWithRect(bitmap, rect)
    layer.compositeCallback?.onCopySuccess(copy.id.toLong(), copy)
}

// What the adjust and filter items' openers (AddImageRVHelperOnOptionSelected4/5) and the crop and
// cutout ones (OptionSelectedCrop/Cutout) call.

/** The panel each opener slides in: the binding's root. */
internal val EditorAdjustPanelBinding.panel: View get() = root
internal val EditorFilterPanelBinding.panel: View get() = root

/** The photo editor the added image's adjust and filter run through. */
internal val AddImageRVHelper.editController get() = photoEditor

/** The filter session of the focused added image. */
internal fun AddImageManager.getCurrentSession() = stickerList.get(stickerView.currentFocusSticker?.id ?: 0)

internal fun AddImageManager.getSelectedView(): IStickImageView = selectedView()!!

internal fun AddImageManager.getStickerView() = stickerView

internal suspend fun AddImageManager.getStickerBitmap(sticker: IStickImageView?) = sticker?.let { loadStickerBitmap(it) }

/** The focused added image as the crop page takes it: its filtered pixels at full opacity. */
internal suspend fun AddImageManager.loadCropBitmap() = getStickerNoAlphaBitmap()

/** While the adjust panel is open: its seek bar, hidden when the panel opens, shows once an option is chosen. */
internal suspend fun AddImageRVHelper.initAdjustSelectIndexStateJob() {
    getAdjustHelper().selectedOptionFlow.collect {
        if (it != AdjustOptionType.NONE) getAdjustHelper().seekBar.show()
    }
}
