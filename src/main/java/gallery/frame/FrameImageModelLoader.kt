/*
 * Lets Glide load a video frame as a Bitmap for a FrameImageModel. The Factory makes the loader,
 * and buildLoadData reads the frame time and seek option from the request. FrameFetcher then opens
 * the file with MediaMetadataRetriever, grabs the frame and reports it through Glide's callback.
 * The retriever lives only inside one loadData call and is released there.
 */
package gallery.frame

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.signature.ObjectKey

/**
 * Loads the frame of the video a [FrameImageModel] names, at the time the request asks for with
 * `frame(...)` (the video's own frame when none is asked), read with the system's MediaMetadataRetriever.
 */
class FrameImageModelLoader : ModelLoader<FrameImageModel, Bitmap> {

    override fun buildLoadData(model: FrameImageModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        // With no time asked, DEFAULT_FRAME is carried along, and loadData takes it to mean the
        // retriever's own chosen frame.
        val frameTimeUs = options.get(VideoDecoder.TARGET_FRAME) ?: VideoDecoder.DEFAULT_FRAME
        // Without an option, the sync frame nearest the time is taken.
        val frameOption = options.get(VideoDecoder.FRAME_OPTION) ?: MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        return ModelLoader.LoadData(ObjectKey(model), FrameFetcher(model, frameTimeUs, frameOption))
    }

    /**
     * Models with an empty path are declined before any load is built.
     */
    override fun handles(model: FrameImageModel): Boolean = model.filePath.isNotEmpty()

    class FrameFetcher(private val model: FrameImageModel, private val frameTimeUs: Long, private val frameOption: Int) : DataFetcher<Bitmap> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(model.filePath)
                val frame = if (frameTimeUs == VideoDecoder.DEFAULT_FRAME) retriever.frameAtTime
                else retriever.getFrameAtTime(frameTimeUs, frameOption)
                // A null frame is reported as a failure, so Glide never gets a null Bitmap.
                if (frame != null) callback.onDataReady(frame)
                else callback.onLoadFailed(IllegalStateException("No frame at $frameTimeUs us in ${model.filePath}"))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            } finally {
                // Runs after a success, a null frame or an exception alike.
                retriever.release()
            }
        }

        override fun cleanup() {}

        // Does nothing, so a load already started runs to its end.
        override fun cancel() {}

        override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class Factory : ModelLoaderFactory<FrameImageModel, Bitmap> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<FrameImageModel, Bitmap> = FrameImageModelLoader()

        override fun teardown() {}
    }
}
