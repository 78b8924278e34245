/*
 * Adds a 20 dp gap before the first item of a RecyclerView, on the right under a right-to-left
 * language and on the left otherwise.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.language.LanguageUtils

class StartPaddingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager
        // Items other than position 0, and any list with no layout manager, leave outRect as
        // passed in, so they get no offset from this decoration.
        if (layoutManager != null && layoutManager.getPosition(view) == 0) {
            if (LanguageUtils.isRtl(context)) {
                outRect.set(0, 0, DensityUtils.dipToPx(context, 20f), 0)
            } else {
                outRect.set(DensityUtils.dipToPx(context, 20f), 0, 0, 0)
            }
        }
    }
}
