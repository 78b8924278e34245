/*
 * Requests a taken-time list from a context, optional memory paths and an optional story, with a
 * flag to save selected paths.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ObtainTakenTimeListAction(val context: Context, val memoryListPath: ArrayList<String>?, val story: ImageStory?, val isSaveSelectPath: Boolean) :
    MviAction
