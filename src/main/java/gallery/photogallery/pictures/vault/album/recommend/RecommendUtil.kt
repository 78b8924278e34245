package gallery.photogallery.pictures.vault.album.recommend

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The other apps the tools page recommends, three at a time from [position]. */
object RecommendUtil {
    @JvmField
    var position = 0

    @JvmField
    var recommendList: List<RecommendApp>? = null

    @JvmStatic
    fun getRecommendApps(): List<RecommendApp> {
        val all = recommendList ?: listOf(RecommendAppOne(), RecommendAppTwo(), RecommendAppThree(), RecommendAppFour())
            .also { recommendList = it }
        return List(minOf(3, all.size)) { all[(position + it) % all.size] }
    }

    /** Reads again which of the recommended apps are installed. */
    @JvmStatic
    fun refresh() {
        recommendList?.forEach { it.refresh() }
    }

    /**
     * Shows [app] in one card of the tools page; a tap opens the app when it is installed, else its
     * store page. [source] names the card in the click's analytics.
     */
    @JvmStatic
    fun bindRecommendView(
        title: TextView, subtitle: TextView, icon: ImageView, description: TextView, card: View,
        app: RecommendApp, featured: Boolean, source: String
    ) {
        title.text = app.getTitle()
        subtitle.text = app.getSubtitle()
        icon.setImageDrawable(app.getIcon())
        description.text = app.getDescription()
        card.setOnClickListener { view ->
            val context = view.context
            val launch = context.packageManager.getLaunchIntentForPackage(app.getPackageName())
            try {
                context.startActivity(launch ?: Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl())))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
