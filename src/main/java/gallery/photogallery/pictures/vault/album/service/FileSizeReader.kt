/*
 * Answers file size and creation-time queries for a path by wrapping it in a File and delegating
 * to UpdateMediaMetaInfoUseCase.
 */
package gallery.photogallery.pictures.vault.album.service

import app.channel.ByteSizeProvider
import channel.ChannelCallback
import java.io.File

class FileSizeReader : ByteSizeProvider, ChannelCallback {
    override fun getFileSize(path: String): Long {
        return UpdateMediaMetaInfoUseCase.computeFileSize(File(path))
    }

    override fun queryCreateTime(path: String): Long = UpdateMediaMetaInfoUseCase.getFileTakenTime(File(path))
}
