package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AdjustRVHelper.observeDepthOptions() {
    this.depthManager?.optionsReadOnlyFlow?.collectLatest { options ->
        setDepthTabSelected(options)

        photoEditor.realPhotoEditor().applyDepthType(options)

        val adjustParams = photoEditor.realPhotoEditor().adjustParams()
        val filterProperty = photoEditor.currentFilterProperty()
        bindProperty(
            filterProperty,
            adjustParams
        )

        val property = filterProperty as? FilterPropertyWithPart
        val properties = property?.lastPartStep?.filterProperties

        optionItems[AdjustOptionType.FX_RANGE]?.selected =
            properties?.let {
                AdjustListUtils.hasNonDefaultProperty(it)
            } ?: false

        adapter.notifyDataSetChanged()
    }
}
