package gallery.photogallery.pictures.vault.album.kotlin

import android.app.Activity
import android.net.Uri
import gallery.photogallery.pictures.vault.album.kotlin.getMimeType as mimeTypeOf

/** The share helpers of Activity.kt under the name the share code calls them by. */
object MimeTypeMerger {
    /** One MIME type covering all the paths ("image/jpeg", "image/…" or the mixed type). */
    @JvmStatic
    fun merge(paths: ArrayList<String>): String = paths.getCommonMimeType()

    @JvmStatic
    fun getMimeType(contentUri: Uri, path: String): String = mimeTypeOf(contentUri, path)

    @JvmStatic
    fun resolveMimeType(contentUri: Uri, path: String): String = mimeTypeOf(contentUri, path)

    @JvmStatic
    fun getShareUri(activity: Activity, path: String, applicationId: String): Uri? = activity.toShareUri(path, applicationId)

    @JvmStatic
    fun createContentUri(activity: Activity, path: String, applicationId: String): Uri? = activity.toShareUri(path, applicationId)
}
