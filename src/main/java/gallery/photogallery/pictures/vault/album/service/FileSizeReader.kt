package gallery.photogallery.pictures.vault.album.service

import app.channel.ByteSizeProvider
import java.io.File

class FileSizeReader : ByteSizeProvider {
    override fun getFileSize(path: String): Long {
        return UpdateMediaMetaInfoUseCase.computeFileSize(File(path))
    }
}
