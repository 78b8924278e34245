package me.selnotec.imaging.utils

import android.app.Activity
import android.widget.EditText
import java.io.File
import java.util.zip.ZipInputStream

/** Keyboard, argument and archive helpers the editor's dialogs and panels share. */
object DialogUtil {
    @JvmStatic
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmStatic
    fun hideSoftInput(editText: EditText) = editText.hideImeForView()

    /** Throws when [arg], the parameter [name] of [method], is null; [value] passes through. */
    @JvmStatic
    fun checkNotNullArg(value: Number, name: String, method: String, arg: Any?): Number {
        if (arg == null) throw NullPointerException("Parameter specified as non-null is null: method $method, parameter $name")
        return value
    }

    /** Unpacks [zipFile] into [destDir], keeping its folders. */
    @JvmStatic
    fun unzip(zipFile: File, destDir: String) {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(destDir, entry.name)
                val root = File(destDir).canonicalPath
                if (out.canonicalPath != root && !out.canonicalPath.startsWith(root + File.separator))
                    throw SecurityException("Zip entry outside target directory: ${entry.name}")
                if (entry.isDirectory) out.mkdirs()
                else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
