package gallery.photogallery.pictures.vault.album.utils

import android.view.ViewGroup
import androidx.core.view.L_2
import insets.InsetsCallback
import kotlin.jvm.internal.Ref

object WindowInsetsUtils {
    @JvmStatic
    fun ViewGroup.setInsetsListener(block: (Unit) -> Unit) {
        L_2.d_2.u(this, InsetsCallback(Ref.IntRef(), 9, Ref.BooleanRef(), block))
    }
}
