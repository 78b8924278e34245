package gallery.photogallery.pictures.vault.album.activity.edit

class AddImageRVHelperEraserSync(private val owner: AddImageRVHelper) {

    // Carries the eraser settings of the given sticker over to the current one
    suspend operator fun invoke(viewId: Long) {
        val imgData = owner.imageManager.currentImgData()
        owner.eraserPaintSizeMap[imgData.viewId] = owner.eraserPaintSizeMap[viewId] ?: 7
        owner.eraserUndoRedoActionMap[viewId]?.let {
            owner.eraserUndoRedoActionMap[imgData.viewId] = it.copy()
        }
    }
}
