/*
 * Holds static image helpers. One helper scales source dimensions to a target aspect ratio and
 * pads them to even sizes. Three helpers read EXIF data from a local file path. The EXIF readers
 * share one pattern: they check the path and context, open the file through the content resolver,
 * and read one attribute. They swallow any exception or out-of-memory error and return the default
 * they started with.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Size
import com.selvovan.util.MediaFileUtils
import app.exif.ExifAttributes
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File

object ImageUtils {
    /**
     * Only one original side changes, so that it matches the target ratio. For desWidth 1920,
     * desHeight 1080, oriWidth 1000 and oriHeight 700, the width becomes (1920*700/1080).toInt() =
     * 1244 and the height stays 700, both already even. When desWidth is not larger than
     * desHeight, the height is rescaled from the width instead. A negative desWidth skips scaling
     * and only pads.
     */
    @JvmStatic
    fun computeEvenSize(desWidth: Int, desHeight: Int, oriWidth: Int, oriHeight: Int): Size {
        var oriWidth = oriWidth
        var oriHeight = oriHeight
        if (desWidth > -1) {
            if (desWidth > desHeight) {
                oriWidth = (1f * desWidth * oriHeight / desHeight).toInt()
            } else {
                oriHeight = (1f * desHeight * oriWidth / desWidth).toInt()
            }
        }
        // Round both sides up to even values
        if (oriWidth % 2 != 0) {
            oriWidth += 1
        }
        if (oriHeight % 2 != 0) {
            oriHeight += 1
        }
        return Size(oriWidth, oriHeight)
    }

    /**
     * Returns an empty string when the path is empty, unreadable or a directory, or when the
     * context is null. The resolver stream is only used to confirm the file opens; the attribute
     * itself is read from the path. A failure after opening keeps the empty default.
     */
    @JvmStatic
    fun readExifString(con: Context?, path: String?): String? {
        if (!TextUtils.isEmpty(path)
            && MediaFileUtils.isPathReadable(path!!)
            && !File(path).isDirectory
            && con != null
        ) {
            var exifValue: String? = ""
            try {
                con.contentResolver.openInputStream(Uri.fromFile(File(path)))
                    .use { inputStream ->
                        if (inputStream == null) {
                            return exifValue
                        }
                        exifValue = ExifAttributes(path)
                            .getAttribute(CommonHelper.decodeString("", ""))
                    }
            } catch (e: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
            return exifValue
        }
        return ""
    }

    /**
     * Applies the same preconditions and defaults as readExifString: an empty string when a check
     * fails or reading throws.
     */
    @JvmStatic
    fun readExifStringFromPath(con: Context?, devicePath: String?): String? {
        if (!TextUtils.isEmpty(devicePath)
            && MediaFileUtils.isPathReadable(devicePath!!)
            && !File(devicePath).isDirectory
            && con != null
        ) {
            var exifValue: String? = ""
            try {
                con.contentResolver.openInputStream(Uri.fromFile(File(devicePath)))
                    .use { inputStream ->
                        if (inputStream == null) {
                            return exifValue
                        }
                        exifValue = ExifAttributes(devicePath)
                            .getAttribute(CommonHelper.decodeString("", ""))
                    }
            } catch (e: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
            return exifValue
        }
        return ""
    }

    /**
     * This reader parses the attribute from the opened stream itself and passes 1 as the fallback
     * to getAttributeInt. The results can be told apart: 0 means the preconditions failed, -1
     * means the stream was null or reading threw, and any other value came from getAttributeInt.
     */
    @JvmStatic
    fun readExifOrientation(con: Context?, devicePath: String?): Int {
        if (!TextUtils.isEmpty(devicePath) &&
            MediaFileUtils.isPathReadable(devicePath!!) &&
            !File(devicePath).isDirectory &&
            con != null
        ) {
            var exifOrientation = -1
            try {
                con.contentResolver.openInputStream(Uri.fromFile(File(devicePath)))
                    .use { inputStream ->
                        if (inputStream == null) {
                            return exifOrientation
                        }
                        exifOrientation = ExifAttributes(inputStream)
                            .getAttributeInt(CommonHelper.decodeString("", ""), 1)
                    }
            } catch (e: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
            return exifOrientation
        }
        return 0
    }
}
