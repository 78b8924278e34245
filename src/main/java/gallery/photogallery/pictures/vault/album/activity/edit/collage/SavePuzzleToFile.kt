/*
 * Starts a collage save in two steps. The non-suspending entry point builds a timestamped JPEG
 * path and launches a coroutine in viewModelScope. The suspending overload runs
 * performSaveBehavior on the IO dispatcher and then publishes the result to editResult.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import android.os.Environment
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
    // This is assigned after withContext returns, so it runs back on the caller's context, not on
    // IO.
    editResult.value = result
}

/** Saves the collage as a new picture under Pictures/Collage; the result arrives in editResult. */
fun CollageViewModel.savePuzzleToFile(
    pieceList: List<PuzzlePiece>,
    puzzleLayout: PuzzleLayout,
    isFlatMode: Boolean
) {
    // Exceptions thrown in this coroutine go to CollageViewModelExceptionHandler, along with the
    // view model's tag.
    viewModelScope.launch(CollageViewModelExceptionHandler(CollageViewModel.TAG, this)) {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Collage")
        dir.mkdirs()
        savePuzzleToFile(pieceList, puzzleLayout, isFlatMode, File(dir, "IMG_${System.currentTimeMillis()}.jpg").absolutePath)
    }
}
