package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import app.analytics.AnalyticsLogger

/** Told when the user swipes the loading tips to another page: the swipe is logged. */
class TipBannerCallback(private val helper: RetouchLoadingHelper) : (Int, String, String) -> Unit {
    override fun invoke(page: Int, title: String, subTitle: String) {
        if (helper.finished) return
        AnalyticsLogger.logEditRetouch(QueryState.concatWithString("", ""))
    }
}
