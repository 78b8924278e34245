/*
 * Installs a bundled SQLite database from the app's assets and checks that it opens. If a file
 * already exists and the hashes match ignoring case, it returns true at once without opening the
 * file. Otherwise the old file is deleted, the asset is streamed into a freshly created file, and
 * the result is opened read-write as a test. Copy failures are only printed, so the open step
 * decides the return value, and a file that fails it is deleted.
 */
package app.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.counting.CountingInputStream
import io.counting.CountingOutputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun copyDatabaseFromAssets(
    context: Context,
    databaseName: String,
    assetsHash: String,
    localHash: String
): Boolean {
    val databasePath = context.getDatabasePath(databaseName)
    if (databasePath.exists()) {
        if (assetsHash.equals(localHash, true)) return true
        else databasePath.delete()
    }
    // If the earlier delete did not remove the file, the copy is skipped and the existing file
    // goes straight to the open check.
    val databaseFile = context.getDatabasePath(databaseName)
    if (!databaseFile.exists()) {
        if (!databaseFile.parentFile.exists())
            databaseFile.parentFile.mkdirs()
        databaseFile.createNewFile()

        // The prefix is 22 characters long, so for databaseName "app.db" assetName comes out as
        // "app.db" again.
        val path = "file:///android_asset/$databaseName"
        val dbPath = databaseFile.absolutePath
        // Strip the asset URL prefix to get the name inside the assets folder
        val assetName = path.substring(path.indexOf("file:///android_asset/") + 22)
        val outputFile = File(dbPath)
        var input: InputStream? = null
        var bufferedInput: BufferedInputStream? = null
        var fileOutput: FileOutputStream? = null
        var output: CountingOutputStream? = null
        try {
            input = context.assets.open(assetName)
            bufferedInput = BufferedInputStream(CountingInputStream(input))
            fileOutput = FileOutputStream(outputFile)
            output = CountingOutputStream(fileOutput)
            val buffer = ByteArray(5120)
            while (true) {
                val read = bufferedInput.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
                fileOutput?.close()
                bufferedInput?.close()
                input?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var valid = false
    try {
        valid = SQLiteDatabase.openDatabase(databasePath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            .run {
                true.also { close() }
            }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (!valid) databasePath.delete()
    return valid
}
