package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.widget.GuideTipView
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding

/**
 * The graffiti panel while it is open: whether its first-use tip was shown and whether a colour
 * is being picked from the photo, which the next touch on the screen cancels.
 */
class GraffitiSession(val context: Context, val binding: EditorGraffitiPanelBinding) {
    var shown = false
    var isPickingColor = false

    fun cancelColorPick() {
        isPickingColor = false
    }

    /**
     * Shows the first-use tip over brush [position] of [list], then moves it on to the next brush;
     * once the brushes shown run out or the panel closed, the tip is removed.
     */
    fun showGuideTip(container: FrameLayout, tip: GuideTipView, list: RecyclerView, position: Int) {
        val item = list.layoutManager?.findViewByPosition(position)
        if (!shown || item == null) {
            container.removeView(tip)
            return
        }
        if (tip.parent == null) container.addView(tip, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        tip.post { tip.pointTo(item, container) }
        container.postDelayed(GuideTipShowTask(this, container, tip, list, position), 1500L)
    }

    fun close() {
        isPickingColor = false
        shown = false
    }
}
