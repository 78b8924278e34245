/*
 * Starts a full media scan only when the app can read shared storage. On Android 11 and later,
 * either the read-storage permission or all-files access is enough; on earlier releases only the
 * read permission counts. Without access it returns without scanning.
 */
package gallery.photogallery.pictures.vault.album.dataUtil

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Environment
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.VersionUtils
import androidx.core.content.ContextCompat

object FolderUtils {

    suspend fun initMsData() {
        // The non-null assertion throws if the application instance is not yet available.
        val context: Application = BaseApplication.getInstance()!!
        val needPermission = if (VersionUtils.isAndroid11OrLater()) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED || Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        }
        if (!needPermission) return
        MediaFileScanner.getFileList(context)
    }
}
