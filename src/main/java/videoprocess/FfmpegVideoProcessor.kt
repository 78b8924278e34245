/*
 * Runs a ClipCommand through RxFFmpeg. The command's argument array is executed as an RxJava
 * stream, and a private subscriber forwards finish and error events to the callback while ignoring
 * progress and cancel. A LinkageError thrown while reaching the native library is reported through
 * onError. The class's own IFFmpegListener methods do nothing.
 */
package videoprocess

import app.video.clip.ClipCommand
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import process.VideoProcessRunner

class FfmpegVideoProcessor : VideoProcessRunner, RxFFmpegInvoke.IFFmpegListener {

    override fun run(command: ClipCommand, callback: VideoProcessViewModel.DefaultProcessCallback) {
        val args = command.buildFfmpegArgs()
        try {
            RxFFmpegInvoke.getInstance().runCommandRxJava(args)
                .subscribe(FfmpegSubscriber(callback))
        } catch (e: LinkageError) {
            // The native FFmpeg library could not be loaded
            callback.onError(e.message ?: "")
        }
    }

    /**
     * Holds the callback as nullable, so with a null listener, finish and error do nothing.
     */
    private class FfmpegSubscriber(private val listener: VideoProcessViewModel.DefaultProcessCallback?) : RxFFmpegSubscriber() {
        override fun onFinish() { listener?.onFinish() }
        override fun onProgress(progress: Int, progressTime: Long) {}
        override fun onCancel() {}
        override fun onError(message: String) { listener?.onError(message) }
    }

    override fun onError(message: String) {}
    override fun onFinish() {}
    override fun onProgress(progress: Int, progressTime: Long) {}
    override fun onCancel() {}
}
