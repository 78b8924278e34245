/*
 * Returning true from onInterceptTouchEvent makes the RecyclerView it is attached to consume every
 * touch, so neither its items nor its scrolling respond.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class EditorTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ): Boolean {
        return true
    }
}
