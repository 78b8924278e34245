package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.activity.story.DeleteStoryCallback
import gallery.photogallery.pictures.vault.album.activity.story.StoryManageModel
import gallery.photogallery.pictures.vault.album.databinding.DeleteForStoryManageDialogBinding

class DeleteForStoryManageDialog(contextIn: Context?) :
    BaseBottomSheetHideNavigationDialog<DeleteForStoryManageDialogBinding>(contextIn) {

    var storyModel: StoryManageModel? = null

    var storyCallback: DeleteStoryCallback? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
