/*
 * Collects a Boolean flow: true disallows screenshots through AnalyticsLogger and false allows
 * them again.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(private val activity: EditorCollageActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        AnalyticsLogger.setScreenshotAllowed(activity, !value)
    }


}
