/*
 * Offers small file helpers: a suspending copy that moves bytes through file channels on the IO
 * dispatcher, and two checks that read a file's leading bytes, turn them into a lowercase hex
 * string and compare it with a fixed signature.
 */
package com.renvalio.beautylib.utils

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageFileUtils {
    suspend fun copyFile(file: File, file2: File) {
        // A missing source returns quietly and leaves the destination untouched.
        if (!file.exists()) {
            return
        }
        withContext(Dispatchers.IO) {
            // Opening the output stream creates the destination or truncates an existing one
            // before any bytes are copied.
            FileInputStream(file).use { fileInputStream ->
                FileOutputStream(file2).use { fileOutputStream ->
                    val channel: FileChannel = fileInputStream.channel
                    val channel2: FileChannel = fileOutputStream.channel
                    // An exception from transferTo is caught here and rethrown to the caller.
                    try {
                        // A single transferTo call covers the whole source length, starting at
                        // offset zero.
                        channel.transferTo(0, channel.size(), channel2)
                    } catch (e: Exception) {
                        throw e
                    } finally {
                        channel.close()

                        channel2.close()
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun isJpeg(context: Context?, path: String?): Boolean {
        val header = ByteArray(3)
        // A null path leaves hex empty, so the result is false; a path that cannot be opened
        // throws FileNotFoundException instead.
        val stream: InputStream? = if (path != null) {
            FileInputStream(path)

        } else {
            null
        }
        var hex = ""
        if (stream != null) {
            stream.read(header, 0, 3)
            stream.close()
            for (i in 0..2) {
                // Masking with 255 turns the signed byte into 0 to 255, so byte -1 becomes 255 and
                // prints as "ff" instead of a negative value.
                val hexString =
                    Integer.toHexString(header[i].toInt() and 255)
                // Single-digit values are padded so that each byte adds exactly two characters,
                // for example 13 gives "d" and is stored as "0d".
                hex = if (hexString.length < 2) {
                    "${hex}0$hexString"
                } else {
                    "$hex$hexString"
                }
            }
        }
        return hex == "ffd8ff"
    }

    @Throws(IOException::class)
    fun isPng(context: Context?, path: String?): Boolean {
        // This check works like isJpeg but reads eight bytes and compares them with a
        // sixteen-character signature.
        val header = ByteArray(8)
        val stream: InputStream? = if (path != null) {
            FileInputStream(path)

        } else {
            null
        }
        var hex = ""
        if (stream != null) {
            stream.read(header, 0, 8)
            stream.close()
            for (i in 0..7) {
                val hexString =
                    Integer.toHexString(header[i].toInt() and 255)
                hex = if (hexString.length < 2) {
                    "${hex}0$hexString"
                } else {
                    "$hex$hexString"
                }
            }
        }
        return hex == "89504e470d0a1a0a"
    }
}
