package gallery.photogallery.pictures.vault.album.recommend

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
}
