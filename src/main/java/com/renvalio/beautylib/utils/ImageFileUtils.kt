/*
 * Copies files or whole directory trees, and recognizes PNG and JPEG files by their first three
 * bytes. The header checks read only those bytes and report any failure to open or read the file
 * as false.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object ImageFileUtils {

    /**
     * 复制文件或目录。
     */
    @Throws(Exception::class)
    suspend fun copyFile(srcFile: File, desFile: File) {
        // A file is streamed into desFile. If desFile is missing, it is created along with its
        // parent directories; otherwise it is truncated and overwritten.
        if (!srcFile.isDirectory) {
            if (desFile.parentFile?.exists() != true) {
                desFile.parentFile?.mkdirs()
            }
            if (!desFile.exists()) {
                desFile.createNewFile()
            }
            var input: FileInputStream? = null
            var output: FileOutputStream? = null
            try {
                input = FileInputStream(srcFile)
                output = FileOutputStream(desFile)
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the bytes actually read.
                while (input.read(buffer).also { length = it } > 0) {
                    output.write(buffer, 0, length)
                }
            } finally {
                // 关闭失败只打印，不影响结果
                try {
                    input?.close()
                    output?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {
            if (!desFile.exists()) {
                desFile.mkdirs()
            }
            // list returns null on an I/O error or when srcFile cannot be listed, and then nothing
            // inside is copied. Each entry recurses, so nested folders are copied to any depth.
            val files = srcFile.list() ?: return
            for (file in files) {
                val srcFilePath = File(srcFile, file)
                val desFilePath = File(desFile, file)
                copyFile(srcFilePath, desFilePath)
            }
        }
    }

    /**
     * 判断是否为 png 文件。
     */
    fun isPng(context: Context, filePath: String): Boolean {
        return try {
            FileInputStream(filePath).use { input ->
                // png 文件头前 3 字节的 Base64 为 "iVBO"
                val head = ByteArray(3)
                // A single read may return fewer than three bytes, for example for a very short
                // file, and such a file is reported as not PNG.
                val readNum = input.read(head)
                if (readNum != head.size) {
                    // Returning from inside use still closes the stream.
                    return false
                }
                // Three bytes encode to exactly four Base64 characters, and both sides are
                // lowercased with Locale.ROOT, so the comparison ignores case.
                val fileHead = toLowerCase(Base64.encodeToString(head, Base64.NO_WRAP))
                toLowerCase("iVBO").contentEquals(fileHead)
            }
        } catch (e: FileNotFoundException) {
            false
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 判断是否为 jpeg 文件。
     */
    fun isJpeg(context: Context, filePath: String): Boolean {
        return try {
            FileInputStream(filePath).use { input ->
                // jpeg 文件头前 3 字节的 Base64 为 "/9j/"
                val head = ByteArray(3)
                val readNum = input.read(head)
                if (readNum != head.size) {
                    return false
                }
                val fileHead = toLowerCase(Base64.encodeToString(head, Base64.NO_WRAP))
                toLowerCase("/9j/").contentEquals(fileHead)
            }
        } catch (e: FileNotFoundException) {
            false
        } catch (e: IOException) {
            false
        }
    }

    private fun toLowerCase(value: String): String {
        return value.lowercase(Locale.ROOT)
    }
}
