/*
 * Resizes the play list's content panel and parallax container on every configuration change, but
 * only while the hosting activity is alive. In landscape both take half the screen width. In
 * portrait both span the full width, and the list height depends on the item count.
 */
package app.click

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import kotlin.math.min

class PlayListConfigListener(
    private val playList: PlayListView
) : ComponentCallbacks {

    override fun onConfigurationChanged(configuration: Configuration) {
        val view = playList
        if (!CompatUtil.isActivityAlive(view.activity)) return

        val screenHeight = DimensionUtil.getScreenHeight(view.activity)
        val screenWidth = DimensionUtil.getScreenWidth(view.activity)
        // Panel height is the shorter screen side minus the parallax container's current measured
        // height, and it is applied only in landscape.
        val panelHeight = min(screenHeight, screenWidth) - view.binding.parallaxContainer.measuredHeight

        PlayListView.applyLayerBg(view, configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.binding.contentLayout.layoutParams.apply {
                width = (screenWidth * 0.5f).toInt()
                height = panelHeight
            }
            view.binding.parallaxContainer.layoutParams.apply {
                width = (screenWidth * 0.5f).toInt()
            }
        } else {
            // With three or fewer items the list wraps its content. Otherwise it shows three and a
            // half rows plus three dp_2 gaps: 100-px rows and 4-px gaps give 362 px. A missing
            // first child counts as a 0-px row, which leaves only the gaps.
            val menuHeight = if (playList.playList.size < 4) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (3.5 * (view.binding.recyclerView.getChildAt(0)?.height ?: 0)).toInt() +
                    3 * view.resources.getDimensionPixelSize(R.dimen.dp_2)
            }
            view.binding.contentLayout.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = menuHeight
            }
            view.binding.parallaxContainer.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onLowMemory() {}
}
