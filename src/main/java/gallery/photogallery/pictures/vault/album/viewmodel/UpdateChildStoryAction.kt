/*
 * MviAction that bundles optional arguments for updating ImageStoryBean items: an activity, one
 * bean, a list, isRemove and onlyChangeMusic. Every field has a default, so callers name only the
 * fields they set.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.bean.story.ImageStoryBean
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity

data class UpdateChildStoryAction(
    val context: SimpleBaseActivity<*>? = null,
    val imageStory: ImageStoryBean? = null,
    val imageStoryList: MutableList<ImageStoryBean>? = null,
    val isRemove: Boolean = false,
    val onlyChangeMusic: ImageStoryBean? = null,
    ) : MviAction
