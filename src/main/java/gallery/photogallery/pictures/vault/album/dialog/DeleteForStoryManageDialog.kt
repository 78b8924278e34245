/*
 * Bottom sheet dialog holding two optional no-argument callbacks, storyModel and storyCallback,
 * for callers to assign. Its context must be non-null because the constructor applies !! to it.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.databinding.DeleteForStoryManageDialogBinding

class DeleteForStoryManageDialog(contextIn: Context?) :
    BaseBottomSheetHideNavigationDialog<DeleteForStoryManageDialogBinding>(contextIn!!) {

    var storyModel: (() -> Unit)? = null

    @JvmField
    var storyCallback: (() -> Unit)? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
