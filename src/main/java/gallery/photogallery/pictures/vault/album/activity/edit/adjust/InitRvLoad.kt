package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun FixRangeRVHelper.initRvLoad() {
    previewBitmap = editorSession.restoreState()
    showOrHideSecondPanel(binding, true)

    editorSession.editor.editState.mutableState.asStateFlow().collectLatest(initRvCollector())
}
