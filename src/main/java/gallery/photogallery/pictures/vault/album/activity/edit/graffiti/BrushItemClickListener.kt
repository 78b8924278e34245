/*
 * Handles a tap on a brush item in the graffiti panel. A remote-material brush with materials but
 * no style setting starts a download through the helper, unless a job for that position is already
 * pending. Any other brush turns drawing back on if needed and marks the item selected. Every path
 * returns UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import adapter.ItemAdapter
import android.view.View
import base.UnitValue
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource

internal class BrushItemClickListener(
    private val state: BrushItem,
    private val presenter: GraffitiEditorHelper,
    private val item: ItemAdapter.BindingHolder,
    private val panel: ItemAdapter
) : Function1<View, Any> {
    override fun invoke(clickView: View): Any {
        // A pending job keyed by this position means the tap does nothing, so repeated taps during
        // a download start no second job.
        return if (state.brushStyle is RemoteMaterialSource &&
            (state.brushStyle as RemoteMaterialSource).remoteMaterialList().isNotEmpty() &&
            state.styleSetting == null &&
            presenter.pendingJobs.containsKey(item.position())
        ) {
            UnitValue
        } else {
            if (state.brushStyle is RemoteMaterialSource &&
                (state.brushStyle as RemoteMaterialSource).remoteMaterialList().isNotEmpty() &&
                state.styleSetting == null
            ) {
                // The tapped row is recorded in pendingIndex before the download coroutine is
                // launched in the helper's scope.
                presenter.pendingIndex = item.position()
                presenter.launchInScope {
                    presenter.startRemoteBrushDownload(
                        state.brushStyle as RemoteMaterialSource,
                        state,
                        item.position()
                    )
                }
            } else {
                // When drawing is off, it is switched on and the mode buttons and stroke are
                // refreshed before selection. When drawing is already on, only the selection
                // changes.
                if (!presenter.isDrawEnabled) {
                    presenter.isDrawEnabled = true
                    presenter.updateModeButtons(true)
                    presenter.notifyStrokeChanged()
                }
                panel.setItemSelected(item.position(), true)
            }
            UnitValue
        }
    }
}
