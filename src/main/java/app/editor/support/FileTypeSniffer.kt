package app.editor.support

import android.media.MediaMetadataRetriever
import java.io.FileInputStream

/** Names a file's type from its first bytes, not from its name. */
object FileTypeSniffer {

    /**
     * Reads the signature at the start of [input] and closes it. Gives a file name with the
     * matching extension ("file.jpg", "file.mp4" …, "file" when unknown) and, for a video, its
     * duration in ms (null otherwise or when it can't be read).
     */
    @JvmStatic
    fun detect(input: FileInputStream): Pair<String, Int?> {
        input.use { stream ->
            val head = ByteArray(16)
            val read = stream.read(head)
            val ext = if (read <= 0) "" else extensionOf(head)
            var duration: Int? = null
            if (ext == "mp4" || ext == "3gp" || ext == "mkv" || ext == "webm" || ext == "avi" || ext == "mov") {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(stream.fd)
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
                } catch (e: Exception) {
                    duration = null
                } finally {
                    retriever.release()
                }
            }
            return Pair(if (ext.isEmpty()) "file" else "file.$ext", duration)
        }
    }

    private fun extensionOf(b: ByteArray): String {
        fun ascii(from: Int, text: String) = text.indices.all { b[from + it] == text[it].code.toByte() }
        return when {
            b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() && b[2] == 0xFF.toByte() -> "jpg"
            b[0] == 0x89.toByte() && ascii(1, "PNG") -> "png"
            ascii(0, "GIF8") -> "gif"
            ascii(0, "RIFF") && ascii(8, "WEBP") -> "webp"
            ascii(0, "RIFF") && ascii(8, "AVI ") -> "avi"
            ascii(0, "BM") -> "bmp"
            ascii(4, "ftyp") && (ascii(8, "heic") || ascii(8, "heix") || ascii(8, "mif1") || ascii(8, "msf1")) -> "heic"
            ascii(4, "ftyp") && ascii(8, "3gp") -> "3gp"
            ascii(4, "ftyp") && ascii(8, "qt") -> "mov"
            ascii(4, "ftyp") -> "mp4"
            b[0] == 0x1A.toByte() && b[1] == 0x45.toByte() && b[2] == 0xDF.toByte() && b[3] == 0xA3.toByte() -> "mkv"
            else -> ""
        }
    }
}
