package gallery.photogallery.pictures.vault.album

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The device's MediaStore for tests and the start command: Robolectric has no media provider, so
 * this one answers the "media" authority from the rows [put] adds, each a real file on the
 * emulated external storage.
 */
class TestMediaStore : ContentProvider() {

    private class Row(val id: Long, val path: String, val mime: String, val size: Long, val modified: Long)

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        cursorFor(uri, projection, null)

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: android.os.CancellationSignal?): Cursor =
        cursorFor(uri, projection, queryArgs)

    private fun cursorFor(uri: Uri, projection: Array<String>?, args: Bundle?): Cursor {
        val segments = uri.pathSegments
        var list = rows.filter { row ->
            when {
                "images" in segments -> row.mime.startsWith("image/")
                "video" in segments -> row.mime.startsWith("video/")
                else -> true
            }
        }
        uri.lastPathSegment?.toLongOrNull()?.let { id -> list = list.filter { it.id == id } }
        list = list.sortedByDescending { it.id }
        val limit = args?.getInt(ContentResolver.QUERY_ARG_LIMIT, 0) ?: 0
        if (limit > 0) list = list.take(limit)
        val columns = projection ?: arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED
        )
        val cursor = MatrixCursor(columns)
        for (row in list) {
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaStore.MediaColumns._ID -> row.id
                    MediaStore.MediaColumns.DATA -> row.path
                    MediaStore.MediaColumns.DISPLAY_NAME -> File(row.path).name
                    MediaStore.MediaColumns.MIME_TYPE -> row.mime
                    MediaStore.MediaColumns.SIZE -> row.size
                    MediaStore.MediaColumns.DATE_MODIFIED -> row.modified / 1000
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> File(row.path).parentFile?.name
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        private val rows = ArrayList<Row>()

        /** Registers this provider as the device's MediaStore, empty, on its primary external volume. */
        fun install() {
            rows.clear()
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Writes a media file of [bytes] into [folder] on external storage and adds its MediaStore row. */
        fun put(context: Context, folder: String, name: String, mime: String, bytes: ByteArray): File {
            val dir = File(Environment.getExternalStorageDirectory(), folder)
            dir.mkdirs()
            val file = File(dir, name)
            file.writeBytes(bytes)
            rows.add(Row(rows.size + 1L, file.absolutePath, mime, file.length(), file.lastModified()))
            context.contentResolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
            return file
        }

        /** A small valid JPEG of one colour. */
        fun jpeg(color: Int): ByteArray {
            val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(color)
            val out = java.io.ByteArrayOutputStream()
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)
            return out.toByteArray()
        }

        /** Puts three photos in two folders and two videos in a third, as a device might hold. */
        fun putSample(context: Context): List<File> = listOf(
            put(context, "DCIM/Camera", "IMG_0001.jpg", "image/jpeg", jpeg(0xFFCC3333.toInt())),
            put(context, "DCIM/Camera", "IMG_0002.jpg", "image/jpeg", jpeg(0xFF3366CC.toInt())),
            put(context, "Pictures/Screenshots", "Screenshot_1.jpg", "image/jpeg", jpeg(0xFF33AA55.toInt())),
            put(context, "Movies", "VID_0001.mp4", "video/mp4", ByteArray(2048) { it.toByte() }),
            put(context, "Movies", "VID_0002.mp4", "video/mp4", ByteArray(4096) { it.toByte() })
        )

        /** The sample media as the app has indexed them: installed, the database emptied, put and the media table filled. */
        fun indexSample(context: Context): List<File> {
            install()
            // The database is one per process, so it outlives each test: start from an empty table
            AppDatabase.DatabaseHolder.instance.clearAllTables()
            return putSample(context).also { MediumDataProcessor.processData(context) }
        }
    }
}
