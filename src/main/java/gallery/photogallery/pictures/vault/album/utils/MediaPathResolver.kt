/*
 * Converts between media URIs and file paths by querying the content resolver of the application
 * instance, and wraps path lists as MediaItem objects. resolvePath picks a query by document
 * authority or URI scheme and passes it to queryDataColumn, which reads a decoded column from the
 * first row. getImageContentUri and getVideoContentUri look a path up in the media store with the
 * path as the selection argument. If they find a row they build an id URI, and otherwise they fall
 * back to a FileProvider URI. No state is kept between calls.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.ListUtil
import app.dispatch5.PathUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import model.MediaItem
import java.io.File

object MediaPathResolver {

    /**
     * Returns the column value from the first row, or null when the cursor is null or empty. It
     * returns an empty string when anything throws, including a null uri or a column index of -1,
     * so callers can see three different "not found" results.
     */
    @JvmStatic
    @SuppressLint("Range")
    fun queryDataColumn(uri: Uri?, selection: String?): String? {
        return try {
            var filePath: String? = null
            val cursor = BaseApplication.getInstance().contentResolver.query(
                uri!!, null, selection, null, null
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath =
                        cursor.getString(cursor.getColumnIndex(CommonHelper.decodeString("", "")))
                }
                cursor.close()
            }
            filePath
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun resolvePath(uri: Uri): String? {
        val app = BaseApplication.getInstance()
        // Starting from "" means a URI that matches no branch returns an empty string, while a
        // matched branch may still return null.
        var path: String? = ""
        if (DocumentsContract.isDocumentUri(app, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if (TextUtils.equals(CommonHelper.decodeString("", ""), uri.authority)) {
                // The document id is expected to contain the decoded separator, and the part after
                // it is appended to the decoded selection prefix.
                val split = docId.split(CommonHelper.decodeString("", "").toRegex())
                val realUri = split[1]
                path = queryDataColumn(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    CommonHelper.decodeString("", "") + realUri
                )
            } else if (TextUtils.equals(
                    CommonHelper.decodeString("", ""),
                    uri.authority
                )
            ) {
                // This authority needs a numeric document id, because toLong turns it into the row
                // id appended to the decoded base URI.
                val contentUri =
                    ContentUris.withAppendedId(
                        Uri.parse(CommonHelper.decodeString("", "")),
                        docId.toLong()
                    )
                path = queryDataColumn(contentUri, null)
            }
        } else if (CommonHelper.decodeString("", "").equals(uri.scheme, true)) {
            path =
                queryDataColumn(uri, null)
        } else if (CommonHelper.decodeString("", "").equals(uri.scheme, true)) {
            path = uri.path
        }
        return path
    }

    @JvmStatic
    @SuppressLint("Range")
    fun getImageContentUri(
        context: Application,
        imagePath: String
    ): Uri? {
        val target =
            arrayOf(
                CommonHelper.decodeString("", "")
            )
        var imageContentUri: Uri? = null
        var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The comparison is case-sensitive, so only a lowercase "gif" extension switches the
        // lookup to the Files table of a decoded volume.
        if (PathUtil.getExtension(imagePath).equals("gif")) {
            contentUri = MediaStore.Files.getContentUri(CommonHelper.decodeString("", ""))
        }
        val args = arrayOf(imagePath)
        val cursor =
            context.contentResolver
                .query(
                    contentUri,
                    target,
                    CommonHelper.decodeString("", ""),
                    args,
                    null
                )
        try {
            // A null cursor throws here inside the try, and the exception is printed. The
            // safe-call close in finally still runs, and control reaches the fallback.
            if (cursor!!.moveToFirst()) {
                val id =
                    cursor.getLong(cursor.getColumnIndex(CommonHelper.decodeString("", "")))
                // The row id is appended as decimal text, so id 42 gives the table URI followed by
                // "/42".
                imageContentUri = Uri.withAppendedPath(contentUri, id.toString() + "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        // Not in the media store: fall back to a FileProvider uri for the file.
        if (imageContentUri == null) {
            try {
                // getUriForFile throws IllegalArgumentException for a file outside the configured
                // roots. The exception is caught, so this method can return null.
                val pathUri =
                    FileProvider.getUriForFile(BaseApplication.getInstance(), CommonHelper.decodeString("", ""), File(imagePath))
                imageContentUri = pathUri
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return imageContentUri
    }

    /**
     * This follows the same lookup as the image version, but against the Video table and without a
     * try. A null cursor or a failing FileProvider call throws to the caller, so the method either
     * returns a URI or throws.
     */
    @JvmStatic
    @SuppressLint("Range")
    fun getVideoContentUri(
        context: Application,
        videoPath: String
    ): Uri? {
        val target =
            arrayOf(
                CommonHelper.decodeString("", "")
            )
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val args = arrayOf(videoPath)
        val cursor =
            context.contentResolver
                .query(
                    uri,
                    target,
                    CommonHelper.decodeString("", ""),
                    args,
                    null
                )
        var videoContentUri: Uri? = null
        if (cursor!!.moveToFirst()) {
            val id =
                cursor.getLong(cursor.getColumnIndex(CommonHelper.decodeString("", "")))
            videoContentUri = Uri.withAppendedPath(uri, id.toString() + "")
        }
        cursor.close()
        // Not in the media store: fall back to a FileProvider uri for the file.
        if (videoContentUri == null) {
            videoContentUri =
                FileProvider.getUriForFile(BaseApplication.getInstance(), CommonHelper.decodeString("", ""), File(videoPath))
        }
        return videoContentUri
    }

    /**
     * Builds one MediaItem per path in list order with only its path set, and an empty list gives
     * an empty result.
     */
    @JvmStatic
    fun toItems(paths: MutableList<String>): ArrayList<MediaItem> {
        val items = ArrayList<MediaItem>()
        var n = 0
        val sz = paths.size
        while (n < sz) {
            val path = paths[n]
            val item = MediaItem()
            item.path = path
            items.add(item)
            n++
        }
        return items
    }

    /**
     * Names are matched to paths by index. A name is set only when names is non-empty, the index
     * is in range and the name is not empty. For example, three paths with names ["a", ""] give a
     * first item named "a" and two unnamed items.
     */
    @JvmStatic
    fun toItemsWithNames(paths: MutableList<String>, names: MutableList<String>): ArrayList<MediaItem> {
        val items = ArrayList<MediaItem>()
        var i = 0
        val sz = paths.size
        while (i < sz) {
            val path = paths[i]
            val item = MediaItem()
            item.path = path
            if (ListUtil.isNotEmpty(names) && i < names.size) {
                if (!TextUtils.isEmpty(names[i]))  item.name = names[i]
            }
            items.add(item)
            i++
        }
        return items
    }

}
