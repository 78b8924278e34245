/*
 * Waits for the editor's recycler list to finish a layout pass, then, if the list has any
 * children, posts a deferred task to run 500 ms later.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.ViewTreeObserver
import com.ga.editor.basecommon.baseUtil.MainHandler

class EditorLayoutListener(private val activity: EditorActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so that later layout passes never post the task again.
        activity.binding.recyclerList.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (activity.binding.recyclerList.childCount == 0) {
            return
        }
        MainHandler.get().postDelayed(EditorDeferredRunnable(1, activity), 500)
    }
}
