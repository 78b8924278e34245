package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CollageViewModel.savePuzzleToFile(
    pieceList: List<PuzzlePiece>,
    puzzleLayout: PuzzleLayout,
    isFlatMode: Boolean,
    savePath: String
){
    val result = withContext(Dispatchers.IO) {
        performSaveBehavior(savePath, pieceList, puzzleLayout, isFlatMode)
    }
    editResult.value = result
}
