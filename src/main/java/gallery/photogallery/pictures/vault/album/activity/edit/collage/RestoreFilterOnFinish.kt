/*
 * Reapplies a filter property to the collage piece that matches the given piece.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.lanbetec.photo.puzzle.PuzzlePiece
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun EditorCollageActivity.restoreFilterOnFinish(filterProperty: FilterProperty, piece: PuzzlePiece) {
    // The lookup key is the piece's timestamp, and nothing happens if no piece in the view
    // matches.
    val piece2 = this.viewBinding.collageView.puzzleView.findPieceByHashCode(piece.timestamp)
    if (piece2 != null) {
        val collageView = this.viewBinding.collageView
        // The GL filter is reapplied only when updateFilter returns true.
        if (piece2.updateFilter(filterProperty)) {
            collageView.glAttachHandler.applyFilter(piece2, filterProperty, false)
        }
    }
}
