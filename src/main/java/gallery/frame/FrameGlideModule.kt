package gallery.frame

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule

/** Registers the video frame loader with Glide (named in AndroidManifest.xml as a "GlideModule" meta-data). */
@Suppress("DEPRECATION")
class FrameGlideModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(FrameImageModel::class.java, Bitmap::class.java, FrameImageModelLoader.Factory())
    }
}
