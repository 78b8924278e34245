/*
 * Applies a chosen pattern path: it stores lastPath, posts a PhotoStyle.Pattern to the view
 * model's progress LiveData, and logs a click event unless notifyEvent is true.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import editor.state.PhotoStyle

class BgPatternSelectAction(private val bgPatternFragment: BgPatternFragment) :
    Function2<String, Boolean, Unit> {
    override fun invoke(path: String, notifyEvent: Boolean) {
        bgPatternFragment.lastPath = path
        bgPatternFragment.viewModel.progressLiveData.value = PhotoStyle.Pattern(path, false)
        if (notifyEvent.not()) {
            // currentPosition must be a valid index into detailList; VIP entries add a _sub suffix
            // to the event name.
            if (bgPatternFragment.detailList[bgPatternFragment.currentPosition].isVip) {
                AnalyticsLogger.logEditFit("bg_pattern2_click${BgPatternFragment.extractFolderKey(path)}_sub")
            } else {
                AnalyticsLogger.logEditFit("bg_pattern2_click${BgPatternFragment.extractFolderKey(path)}")
            }
        }
    }
}
