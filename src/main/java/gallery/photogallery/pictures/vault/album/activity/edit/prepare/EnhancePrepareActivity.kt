package gallery.photogallery.pictures.vault.album.activity.edit.prepare

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the photo picked for AI enhance, keeps it in [EnhanceBitmapCache] as the original under its
 * path, then opens the enhance page (HandleSelectionPageActivity) on it. A photo that can't be read
 * ends the screen as cancelled (EnhancePrepareLoadListener).
 */
class EnhancePrepareActivity : AppCompatActivity() {
    private var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringExtra(EXTRA_PATH) ?: ""
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) { decode(path) }
            if (bitmap != null) EnhanceBitmapCache.putOriginal(path, bitmap)
            EnhancePrepareLoadListener(this@EnhancePrepareActivity, null, path).invoke(bitmap != null)
        }
    }

    /** The photo is in the cache: the enhance page takes over. */
    fun onBitmapLoaded(editor: PhotoEditor?) {
        val intent = Intent(this, HandleSelectionPageActivity::class.java)
        intent.putExtra(CommonHelper.decodeString("", ""), path)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val requestCode = 1001
        private const val EXTRA_PATH = "path"
        private const val EXTRA_MODE = "mode"
        private const val MAX_SIDE = 2048

        /** [mode] is where the enhance starts from (23: preview, 24: picker). */
        @JvmStatic
        fun makeIntent(context: Context, path: String, mode: Int, type: EditType): Intent =
            Intent(context, EnhancePrepareActivity::class.java)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_MODE, mode)

        @JvmStatic
        fun createIntent(context: Context, path: String, mode: Int, type: EditType): Intent =
            makeIntent(context, path, mode, type)

        /** The photo at [path], halved until its longer side is at most MAX_SIDE; null when unreadable. */
        fun decode(path: String): Bitmap? {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    }
}
