/*
 * Adds a 20 dp gap beside each color item, so spacing follows the reading direction. The gap goes
 * on the left in right-to-left layouts and on the right otherwise.
 */
package app.sticker.overlay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import me.selnotec.imaging.view.ColorView

class ColorItemDecoration(val view: ColorView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        val context = this.view.context
        if (LanguageUtils.isRtl(context)) {
            // The right-to-left offset is converted without the view's context, while the
            // left-to-right one passes the context.
            rect.left = DimensionUtil.dpToPx(20f).toInt()
        } else {
            rect.right = DimensionUtil.dpToPxInt(this.view.context, 20.0f)
        }
    }
}
