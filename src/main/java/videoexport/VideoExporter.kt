package videoexport

import android.app.Application
import android.os.Looper
import androidx.media3.common.u_2
import androidx.media3.common.y_2
import androidx.media3.transformer.MuxerWrapper
import androidx.media3.transformer.P_2
import androidx.media3.transformer.T_2
import androidx.media3.transformer.h_2
import androidx.media3.transformer.p_2
import androidx.media3.transformer.q_2
import androidx.media3.transformer.r_2
import androidx.media3.transformer.s_2
import androidx.media3.transformer.t_2
import checks.Checks
import app.video.clip.ClipCommand
import com.google.common.collect.ImmutableList
import compositor.CompositorPresets
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel
import process.VideoProcessRunner

class VideoExporter(private val application: Application) : VideoProcessRunner {
    override fun run(
        command: ClipCommand,
        callback: VideoProcessViewModel.DefaultProcessCallback,
    ) {
        val mediaItem: u_2 = command.toMediaItem()
        val outputPath: String = command.getOutputPath()

        val builder = T_2.a_2(application)
        builder.f.a(ExportListenerAdapter(callback, outputPath))
        val encoderBuilder = p_2.a_2(application.applicationContext)
        encoderBuilder.d = true
        builder.i = p_2(encoderBuilder)
        builder.e = -9223372036854775807L
        builder.j_2 = q_2.a_2()

        val currentRequest: P_2? = builder.b
        val requestBuilder: P_2.a_2
        if (currentRequest == null) {
            requestBuilder = P_2.a_2()
            requestBuilder.a = -1
        } else {
            requestBuilder = currentRequest.a()
        }
        builder.b = requestBuilder.a()

        // Both requested MIME types must be supported by the muxer
        val firstMimeType: String? = builder.b.b
        if (firstMimeType != null) {
            val supported = builder.j_2.a(y_2.g(firstMimeType)).contains(firstMimeType)
            Checks.checkState("Unsupported sample MIME type " + firstMimeType, supported)
        }
        val secondMimeType: String? = builder.b.c
        if (secondMimeType != null) {
            val supported = builder.j_2.a(y_2.g(secondMimeType)).contains(secondMimeType)
            Checks.checkState("Unsupported sample MIME type " + secondMimeType, supported)
        }

        val transformer =
            T_2(
                builder.a,
                builder.b,
                builder.c,
                builder.d,
                builder.e,
                builder.f,
                builder.g,
                builder.h,
                builder.i,
                builder.j_2,
                builder.k,
                builder.l,
                builder.m,
            )

        val unsetClipping = u_2.b_2.e
        mediaItem.e.equals(unsetClipping)
        val itemBuilder = r_2.a_2()
        itemBuilder.a = mediaItem
        itemBuilder.d = -9223372036854775807L
        itemBuilder.e = -2147483647
        itemBuilder.f = t_2.c
        itemBuilder.b = false
        itemBuilder.c = false
        itemBuilder.a.e.equals(unsetClipping)
        itemBuilder.f = t_2(transformer.c, transformer.d)
        val editedItem: r_2 = itemBuilder.a()

        val sequence = s_2(editedItem, arrayOf<r_2>())
        val listBuilder = ImmutableList.a_2<s_2>()
        listBuilder.c(sequence)
        listBuilder.e(0, arrayOf<s_2>())
        val sequences = listBuilder.i()

        val compositionBuilder = h_2.a_2()
        Checks.checkArgument("The composition must contain at least one EditedMediaItemSequence.", !sequences.isEmpty())
        compositionBuilder.a = ImmutableList.copyOf(sequences)
        compositionBuilder.b = CompositorPresets.DEFAULT
        compositionBuilder.c = t_2.c
        val composition: h_2 = compositionBuilder.a()

        // The transformer may only be used on the looper it was built with
        if (Looper.myLooper() !== transformer.k) {
            throw IllegalStateException("Transformer is accessed on the wrong thread.")
        }
        transformer.s = composition
        transformer.t = outputPath
        transformer.p.b()
        transformer.b(
            composition,
            MuxerWrapper(
                outputPath,
                transformer.j_2,
                transformer.o,
                0,
                null,
                transformer.e,
            ),
            transformer.o,
            0L,
        )
    }
}
