/*
 * Sets a ViewCompat window-insets listener on a ViewGroup, passing the block to an InsetsCallback
 * together with new int and boolean holders.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import insets.InsetsCallback
import kotlin.jvm.internal.Ref

object WindowInsetsUtils {
    @JvmStatic
    fun ViewGroup.setInsetsListener(block: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(this, InsetsCallback(Ref.IntRef(), 9, Ref.BooleanRef(), block))
    }
}
