/*
 * Adapts media3 Transformer export events to a VideoProcessViewModel.DefaultProcessCallback, so
 * one listener reports both success and failure of an export to the view model's callback.
 */
package videoexport

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel

class ExportListenerAdapter(private val callback: VideoProcessViewModel.DefaultProcessCallback, outputPath: String) : Transformer.Listener {
    override fun onCompleted(
        composition: Composition,
        result: ExportResult,
    ) {
        // Callbacks that also implement CompletionListener get onCompleted instead of onFinish;
        // only one of the two is called.
        if (callback is CompletionListener) {
            callback.onCompleted()
        } else {
            callback.onFinish()
        }
    }

    override fun onError(
        composition: Composition,
        result: ExportResult,
        exportException: ExportException,
    ) {
        // A null exception message is replaced, so onError always receives a non-null String.
        callback.onError(exportException.message ?: "")
    }
}
