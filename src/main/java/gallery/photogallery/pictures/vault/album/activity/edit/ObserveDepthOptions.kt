/*
 * Reacts to each new set of depth options by updating the depth tabs and redrawing the editor's
 * depth preview. It then resyncs the list items with the editor's current filter and state, and
 * marks the FX range option by whether the last part step holds any non-default property.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AdjustRVHelper.observeDepthOptions() {
    this.depthManager?.optionsReadOnlyFlow?.collectLatest { options ->
        updateDepthTabs(options)

        photoEditor.realPhotoEditor().refreshDepthPreview(options)

        val adjustParams = photoEditor.realPhotoEditor().getState()
        val filterProperty = photoEditor.realPhotoEditor().getCurrentFilter()
        syncItems(
            filterProperty,
            adjustParams
        )

        // Without a part-based filter or a last part step, FX range ends up unselected; if the map
        // has no FX range item, nothing changes.
        val property = filterProperty as? FilterPropertyWithPart
        val properties = property?.lastPartStep?.filterProperties

        optionItems[AdjustOptionType.FX_RANGE]?.selected =
            properties?.let {
                AdjustListUtils.hasNonDefaultProperty(it)
            } ?: false

        // This runs last so the list redraws once, after both the sync and the FX range flag.
        notifyAdapter()
    }
}
