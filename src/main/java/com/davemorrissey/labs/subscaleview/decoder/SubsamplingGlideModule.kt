/*
 * Extends Glide setup: after the parent class registers its components, this adds a
 * SubsamplingSource-to-SubsamplingSource entry and a SubsamplingSource-to-Bitmap component built
 * with the app context.
 */
package com.davemorrissey.labs.subscaleview.decoder

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import i3.b_2
import subsampling.SubsamplingBitmapLoaderFactory
import subsampling.SubsamplingSource

class SubsamplingGlideModule : b_2() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.c(
            SubsamplingSource::class.java,
            SubsamplingSource::class.java,
            SubsamplingLoaders.SourceLoaderFactory()
        )
        // Appended under the "legacy_append" bucket, so it ranks after components already
        // registered there for the same types.
        registry.append(
            "legacy_append",
            SubsamplingSource::class.java, Bitmap::class.java,
            SubsamplingBitmapLoaderFactory(context)
        )
    }
}
