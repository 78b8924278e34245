/*
 * Reacts to a selection change from MultiAdapter on AllImageFragment. It first relays edit-mode
 * setup. If the fragment has an editModeModel, it logs a home event and sends a request to that
 * model. When the result arrives, it passes the tag to the fragment's select-picture handling,
 * marks folder creation, posts a bus event and records tool use.
 */
package gallery.photogallery.pictures.vault.album.fragment

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.fragment.ResultCallback
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter

class SelectionListener(private val fragment: AllImageFragment) : MultiAdapter.SelectionObserver {
    override fun onSelectionUpdated() {
        relayInitEditMode(fragment)
        // Without an editModeModel, only the edit-mode relay above runs.
        val model = fragment.editModeModel ?: return
        AnalyticsLogger.logHome(CommonHelper.decodeString("", ""))
        model.request(object : ResultCallback {
            override fun onPrepare(tag: String) {}
            override fun onResult(tag: String) {
                fragment.relayToSelectPic(tag)
                markCreateFolder(fragment)
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                AnalyticsLogger.logHome(CommonHelper.decodeString("", ""))
                AnalyticsLogger.trackDailyToolUse()
            }
        }, "", true)
    }

    /**
     * Always reports zero, whatever the adapter has selected.
     */
    override fun getSelectCount() = 0
}
