package service

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.Toast
import com.lanbetec.matting.Matting
import com.lanbetec.matting.MattingResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the portrait matting of the cutout tool and shows its short messages. */
class MattingService(private val context: Context) {

    /** Mattes [bitmap] with the segmentation [modelFile] and matting [paramFile]; the object comes back masked. */
    suspend fun matting(modelFile: File, paramFile: File, bitmap: Bitmap): MattingResult =
        withContext(Dispatchers.Default) {
            Matting.matte(context, modelFile.absolutePath, paramFile.absolutePath, bitmap, 1)
        }

    /** Shows [message] near the top of the screen, [offsetY] pixels down. */
    fun showMessage(offsetY: Int, message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, offsetY)
        toast.show()
    }
}
