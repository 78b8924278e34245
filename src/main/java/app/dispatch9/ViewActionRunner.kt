/*
 * Runs one of three fixed view transitions on a PhotoEditorView, chosen by kind, with secondary
 * and extra acting as a companion view and a payload whose types depend on that kind. Kind 0
 * throws, 1 restores, 2 hides, and every other kind sets up a blur.
 */
package app.dispatch9

import android.graphics.Bitmap
import base.UnitValue
import com.lib.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import com.lanbetec.photoeditor.view.BlurEffectGPUImageView
import com.lanbetec.photoeditor.view.PhotoEditorRunnable
import com.lanbetec.photoeditor.view.PhotoEditorView
import kotlin.Function0 as NullaryFunction

/**
 * Expected types per kind: 1 takes a SubsamplingScaleImageView and a Bitmap, 2 takes a
 * CutOutViewGroup and a PhotoEditorRunnable, and all other kinds take a BlurEffectGPUImageView and
 * a Bitmap.
 */
class ViewActionRunner(
    val source: Any,
    val kind: Int,
    val secondary: Any,
    val extra: Any
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        // 0: InMobi internals, reached only inside that SDK.
        0 -> throw UnsupportedOperationException("ViewActionRunner kind $kind")
        1 -> (source as PhotoEditorView).run {
            prepareRestore()
            textStickerView.setAlpha(1.0f)
            (secondary as SubsamplingScaleImageView).setImage(extra as Bitmap)
            imgView.setDrawType(0)
            // Scale goes back to 1 and translation to 0, which undoes any zoom or pan on imgView.
            imgView.scaleX = 1f
            imgView.scaleY = 1f
            imgView.translationX = 0F
            imgView.translationY = 0F
            imgView.setEnabled(true)
            UnitValue
        }
        2 -> (source as PhotoEditorView).run {
            imageView.setAlpha(0.0f)
            (secondary as CutOutViewGroup).setAlpha(0.0f)
            (extra as PhotoEditorRunnable).invoke()
            UnitValue
        }
        else -> (source as PhotoEditorView).run {
            // This else branch also covers negative kinds and kinds above 2.
            prepareBlur()
            imageView.setAlpha(0.0f)
            (secondary as BlurEffectGPUImageView).run {
                setAlpha(0.0f)
                setBlurBitmap(extra as Bitmap, false)
            }
            UnitValue
        }
    }
}
