/*
 * Adds two size modes to the loading-state ad layout. Each mode sets the loading view's height and
 * a pair of animation resources, one normal and one alternate. lottieRawResId returns the
 * alternate when ViewFinder.useAltResources() is true. Both ids stay 0 until a mode is set, and
 * passing false to either mode resets them to 0.
 */
package gallery.photogallery.pictures.vault.album.ads.v2

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.RawRes
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.R

open class HybridAdLayout(context: Context, attrs: AttributeSet?) :
    BaseLoadingStateAdLayout(context, attrs) {

    @RawRes
    private var lottieResId = 0

    @RawRes
    private var lottieResIdAlt = 0

    override val lottieRawResId: Int
        get() {
            if (ViewFinder.useAltResources()) {
                return lottieResIdAlt
            }
            return lottieResId
        }

    fun setLoadingViewHeight(height: Int) {
        // Does nothing if the view has no layout params yet; reassigning the params makes the new
        // height take effect.
        binding.lottieView.layoutParams?.let {
            it.height = height
            binding.lottieView.layoutParams = it
        }
    }

    fun setMiddleMode(needLoadingAnimation: Boolean) {
        setLoadingViewHeight(context.resources.getDimensionPixelSize(R.dimen.ad_gray_bar_height))
        if (needLoadingAnimation) {
            lottieResId = R.raw.animation_gray_bar_base_load_ad_layout_view
            lottieResIdAlt = R.raw.animation_gray_bar_alt_base_load_ad_layout_view
        } else {
            lottieResId = 0
            lottieResIdAlt = 0
        }
    }

    fun setSmallMode(needLoadingAnimation: Boolean) {
        setLoadingViewHeight(context.resources.getDimensionPixelSize(R.dimen.ad_ad_loading_height))
        if (needLoadingAnimation) {
            lottieResId = R.raw.animation_gray_bar_load_ad_short_layout_view
            lottieResIdAlt = R.raw.animation_gray_bar_alt_load_ad_short_layout_view
        } else {
            lottieResId = 0
            lottieResIdAlt = 0
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
