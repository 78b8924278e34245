/*
 * Draw listener that checks statusText's left edge on each draw pass. When it falls short of
 * offset's current value plus 2 dp, hintText's size is divided by 1.2, for example 24 px to 20 px.
 * This can repeat on each later draw while the condition holds.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.util.TypedValue
import android.view.ViewTreeObserver
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import kotlin.jvm.internal.Ref

class TextSizeShrinkListener(val activity: JunkScanActivity, val offset: Ref.IntRef) : ViewTreeObserver.OnDrawListener {

    override fun onDraw() {
        if (activity.binding.statusText.left.toFloat() < offset.element.toFloat() + DimensionUtil.dpToPx(2.0f)) {
            val binding = activity.binding
            binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.binding.hintText.textSize / 1.2f)
        }
    }
}
