/*
 * Runs a ClipCommand as a media3 Transformer export. The command supplies the input media item and
 * the output path. A Transformer is configured with the adapter listener, fallback-enabled
 * encoders and the default muxer, and the export is then started. Results arrive later through
 * ExportListenerAdapter rather than from run, which returns once start has been called.
 */
package videoexport

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.DefaultMuxer
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Transformer
import app.video.clip.ClipCommand
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel
import process.VideoProcessRunner

class VideoExporter(private val application: Application) : VideoProcessRunner {
    override fun run(
        command: ClipCommand,
        callback: VideoProcessViewModel.DefaultProcessCallback,
    ) {
        // The media item is built from the command, including its clipping range, before the
        // transformer is configured.
        val mediaItem: MediaItem = command.toMediaItem()
        val outputPath: String = command.outputPath

        // Encoders fall back to a supported format; muxer sample delay is unbounded.
        val transformer = Transformer.Builder(application)
            .addListener(ExportListenerAdapter(callback, outputPath))
            .setEncoderFactory(
                DefaultEncoderFactory.Builder(application.applicationContext)
                    .setEnableFallback(true)
                    .build()
            )
            .setMaxDelayBetweenMuxerSamplesMs(C.TIME_UNSET)
            .setMuxerFactory(DefaultMuxer.Factory())
            .build()

        // The clipping range travels in the media item
        val editedItem = EditedMediaItem.Builder(mediaItem).build()
        // Each run builds a new Transformer, so separate runs share no transformer state;
        // completion or failure is reported only through the listener.
        transformer.start(editedItem, outputPath)
    }
}
