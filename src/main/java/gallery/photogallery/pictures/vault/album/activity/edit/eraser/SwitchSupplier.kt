/*
 * Produces a value chosen by the kind fixed at construction and computes it anew on every invoke.
 * Kinds 0 and 3 give Unit, 1 a new OpacityHistory, 2 a bitmap, 4 the processor count, and 6 and 7
 * DimensionUtil.dpToPx of 12 or 96. Any other kind throws.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.graphics.Bitmap
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.addimage.step.OpacityHistory

public final class SwitchSupplier(val kind: Int) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (this.kind) {
            0 -> Unit
            1 -> OpacityHistory()
            // ALPHA_8 stores one byte per pixel, so a 100 by 100 bitmap needs 10,000 bytes.
            2 -> Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)
            3 -> Unit
            4 -> Runtime.getRuntime().availableProcessors()
            // 5, 8 and the rest: androidx.sqlite and provider internals, reached only inside those libraries.
            6 -> DimensionUtil.dpToPx(12.0f)
            7 -> DimensionUtil.dpToPx(96.0f)
            else -> throw UnsupportedOperationException("SwitchSupplier kind $kind")
        }
    }
}
