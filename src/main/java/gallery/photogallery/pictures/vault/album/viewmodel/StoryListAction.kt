/*
 * Immutable MviAction that carries the calling activity and an optional StoryBean, with the value
 * equality and copy that a data class provides.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.bean.StoryBean
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity

data class StoryListAction(
    val context: SimpleBaseActivity<*>,
    val memory: StoryBean?
) : MviAction
