/*
 * Builds a row of three dot indicator images for the subscription pager and highlights the one for
 * the current page. Populating waits for the indicator container's layout, rebuilds every dot,
 * then calls the companion's selectIndicator with the pager's current item. selectIndicator works
 * on the shared dotViews list, so it does nothing until dots have been added.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.util.awaitLayout
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.adapter.SubscriptionDescPageAdapter
import gallery.photogallery.pictures.vault.album.databinding.ActivitySubscriptionBinding

class SubscriptionAnimationLoopHelper(
    val activity: SubscriptionActivity,
    val binding: ActivitySubscriptionBinding
) {
    val subscriptionDescPageAdapter by lazy { SubscriptionDescPageAdapter(activity) }
    private val dotViews = ArrayList<AppCompatImageView>()

    private suspend fun populateDotIndicators() {

        // awaitLayout suspends, which is why this function has to run inside a coroutine.
        binding.dotIndicator.awaitLayout()
        // Clearing both the container and the list keeps dotViews index-aligned with the child
        // views when it is called again.
        binding.dotIndicator.removeAllViews()
        dotViews.clear()
        val itemCount = 3
        repeat(itemCount) { position ->
            val dotView = AppCompatImageView(activity)
            dotView.setImageResource(R.drawable.unselected_circle)
            dotViews.add(dotView)
            binding.dotIndicator.addView(dotView)
            // The cast needs addView to have given the dot margin-capable layout params.
            val layoutParams = dotView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = CompatUtil.getDimen(R.dimen.dp_5)
            layoutParams.marginEnd = CompatUtil.getDimen(R.dimen.dp_5)
            dotView.layoutParams = layoutParams
        }
        selectIndicator(this,binding.viewPager.currentItem)

    }


    private var isLooping = false

    companion object {
        fun selectIndicator(helper: SubscriptionAnimationLoopHelper, position: Int) {
            val count = helper.dotViews.size
            if (count == 0) return
            // makes sure the page adapter has been created
            helper.subscriptionDescPageAdapter
            // Modulo 3 folds page indices past the dot count back onto a dot; for example, page 7
            // selects dot 1.
            val realPosition = position % 3
            for (i in 0 until count) {
                val resId = if (i == realPosition)
                    R.drawable.selected_circle
                else
                    R.drawable.unselected_circle

                helper.dotViews[i].setImageResource(resId)
            }
        }

    }

}
