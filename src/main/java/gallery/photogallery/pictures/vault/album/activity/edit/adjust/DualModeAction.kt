/*
 * Serves as a two-argument callback whose meaning is chosen by mode. Mode 0 preloads an image file
 * through Glide for an AdjustPartGuideHelper and hands a shared AtomicInteger and the default
 * color to its listener. Any other mode applies a palette result to a GraffitiEditorHelper stroke
 * color. The first argument is always cast to Int, so it must be one in both modes.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import me.selnotec.imaging.dialog.PaletteDialog.Status
import me.selnotec.imaging.view.ColorView
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class DualModeAction(val target: Any?, val extra: Any?, val defaultColor: Int, val mode: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(
        arg1: Any?,
        arg2: Any?
    ): Any {
        val intValue = arg1 as Int
        when (mode) {
            0 -> {
                val file = arg2 as File?
                if (file != null && file.exists()) {
                    val tar = target as AdjustPartGuideHelper
                    Glide.with(
                        tar.activity
                    ).`as`(Drawable::class.java).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(
                            tar.GlideImageListener(
                                extra as AtomicInteger,
                                defaultColor
                            )
                        ).preload()
                }
            }

            else -> {
                val status = arg2 as Status
                val helper = target as GraffitiEditorHelper
                // Ordinal 1 sets the picked color, and 2 also paints it on the ColorView passed as
                // extra. Any other ordinal falls back to defaultColor.
                when (status.ordinal) {
                    1 -> {
                        helper.setColor(intValue)
                        helper.notifyStrokeChanged()
                    }

                    2 -> {
                        helper.setColor(intValue)
                        helper.notifyStrokeChanged()
                        (extra as ColorView).applyColor(intValue)
                    }

                    else -> {
                        helper.setColor(defaultColor)
                        helper.notifyStrokeChanged()
                    }
                }
            }
        }
        return Unit
    }
}
