/*
 * Provides a base container for ads that have a loading state. It inflates its layout into itself
 * and starts hidden. It exposes the inner ad container and leaves the loading animation resource
 * to subclasses.
 */
package gallery.photogallery.pictures.vault.album.ads.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RawRes
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout
import gallery.photogallery.pictures.vault.album.databinding.BaseViewLoadingStateAdBinding

abstract class BaseLoadingStateAdLayout(context: Context, attrs: AttributeSet?) :
    SafeAdContainerFrameLayout(context, attrs, 0) {

    val binding: BaseViewLoadingStateAdBinding

    init {
        binding =
            BaseViewLoadingStateAdBinding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE
    }

    /**
     * Subclasses may override this to place ads in a different view group.
     */
    open val realAdContainer: ViewGroup
        get() = binding.adContainer

    @get:RawRes
    abstract val lottieRawResId: Int
}
