/*
 * The StoryBean counterpart of UpdateChildStoryAction: an optional activity, bean, list, isRemove
 * flag and onlyChangeMusic, each with a default so callers set fields by name.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.bean.StoryBean
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity

data class UpdateStoryAction(
    val context: SimpleBaseActivity<*>? = null,
    val imageStory: StoryBean? = null,
    val storyBeanList: MutableList<StoryBean>? = null,
    val isRemove: Boolean = false,
    val onlyChangeMusic: StoryBean? = null,
) : MviAction
