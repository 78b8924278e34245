package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlinx.coroutines.flow.FlowCollector
import app.sticker.state.StickerMaxState
import app.base.ToastHelper

class AddImageRVHelper {
    class StickerLimitCollector(private val helper: AddImageRVHelper) :
        FlowCollector<StickerMaxState> {
        override suspend fun emit(value: StickerMaxState) {
            helper.refreshItemSelection(value.isEnable, true)
            helper.activity.refreshStickerState()
            if (!value.isEnable && value.isShowToast) {
                val string = CompatUtil.getString(R.string.cannot_add_sticker_more)
                val stickerLimitCount =
                    helper.stickerHost.editorLayout().imgView.stickerLimitCount
                ToastHelper.show(
                    R.drawable.ic_error_limit,
                    R.drawable.bg_toast_error,
                    String.format(string, stickerLimitCount)
                )
            }
        }
    }
}
