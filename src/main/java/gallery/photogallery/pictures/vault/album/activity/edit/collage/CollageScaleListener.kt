package gallery.photogallery.pictures.vault.album.activity.edit.collage

/**
 * CollageScaleListener is responsible for scaling the puzzle layouts.
 */
class CollageScaleListener(val layout: CollageLayout) : com.alexvasilkov.gestures.a_2.e_2 {
    override fun f(controller: com.alexvasilkov.gestures.d_2) {
        val matrix = layout.matrix
        controller.a(matrix)
        layout.gestureController.updateState(controller)

        val scale = controller.b()
        var maxScale = scale
        if (scale < layout.minScale) {
            maxScale = layout.minScale
        } else if (scale > layout.maxScale) {
            maxScale = layout.maxScale
        }
        layout.setAreaLineWidth((layout.lineWidth.toFloat() / maxScale).toInt())

        layout.puzzleHolder.puzzleView.apply {
            _calendarMatrix.set(matrix)
            _calendarRefreshHandler.set(_loggerRef)
            matrix.mapRect(_calendarRefreshHandler)
        }
    }
}
