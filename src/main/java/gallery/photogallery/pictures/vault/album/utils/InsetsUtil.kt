/*
 * Passes a view's system-bar insets to a caller's block through the single ViewCompat inset
 * listener slot of that view, replacing any listener set there before.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsUtil {
    /** Hands [view]'s system-bar insets to [block] each time they change. */
    @JvmStatic
    fun applyInsets(view: View, block: (Insets) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            // Returned unconsumed, so children still receive them.
            insets
        }
    }
}
