package videoexport

import androidx.media3.transformer.D_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.T_2
import androidx.media3.transformer.h_2
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel

class ExportListenerAdapter(private val callback: VideoProcessViewModel.DefaultProcessCallback, outputPath: String) : T_2.c_2 {
    override fun a(
        composition: h_2,
        result: D_2,
    ) {
        if (callback is CompletionListener) {
            callback.onCompleted()
        } else {
            callback.onFinish()
        }
    }

    override fun b(
        composition: h_2,
        result: D_2,
        exportException: ExportException,
    ) {
        callback.onError(exportException.message ?: "")
    }
}
