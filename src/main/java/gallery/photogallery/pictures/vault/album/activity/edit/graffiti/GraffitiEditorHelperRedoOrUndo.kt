/*
 * Applies an undo or redo by replacing the graffiti view's strokes wholesale. pendingRequests
 * moves one step, and its current steps become stroke records with fresh brushes from the
 * controller's factory. The view's touch state is then reset, and the stroke list and combined
 * bounds are rebuilt. Finally the layer bitmap is cleared, redrawn and invalidated.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import com.ga.editor.basecommon.widget.graffiti.GraffitiView

internal suspend fun GraffitiEditorHelper.redoOrUndo(isRedo: Boolean) {
    if (isRedo) {
        pendingRequests.redo()
    } else {
        pendingRequests.undo()
    }
    val paintList = pendingRequests.currentSteps()
    val brushFactory = graffitiController.strategyFactory
    val records = paintList.map {
        GraffitiView.StrokeRecordWithBounds(
            it.tool, it.size, brushFactory.create(activity, it.brushStyle), it.bounds
        )
    }
    val graffitiView = graffitiController.graffitiView
    // Drop any half-drawn stroke and pointer tracking so the rebuilt list starts with no gesture
    // in progress.
    graffitiView.currentStroke = null
    graffitiView.currentPath = null
    graffitiView.isTouching = false
    graffitiView.isMoving = false
    graffitiView.activePointerId = -1
    val strokes = graffitiView.strokes
    strokes.clear()
    val bounds = graffitiView.strokeBounds
    bounds.setEmpty()
    for (record in records) {
        strokes.add(GraffitiView.StrokeRecord(record.tool, record.size, record.brush))
        // Only strokes whose brush tracks bounds contribute to the combined area
        if (record.brush.tracksBounds()) {
            val recordBounds = record.bounds
            if (!recordBounds.isEmpty) {
                // The first non-empty bounds seed the area and later ones widen it, e.g.
                // (0,0,10,10) then (5,5,20,20) gives (0,0,20,20).
                if (bounds.isEmpty) {
                    bounds.set(recordBounds)
                } else {
                    bounds.union(recordBounds)
                }
            }
        }
    }
    // Cleared before rebuilding so removed strokes do not remain painted on the layer.
    GraffitiView.clearBitmap(graffitiView.layerBitmap)
    graffitiView.rebuildLayer()
    graffitiView.invalidate()
}
