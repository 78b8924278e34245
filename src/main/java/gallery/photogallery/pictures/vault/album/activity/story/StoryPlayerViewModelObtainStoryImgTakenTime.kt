/*
 * Formats each played item's taken time as an MM/dd/yyyy string in the app's default locale and
 * stores it in resultMap, keyed by path. Any failure is printed, and entries written before it
 * stay in place.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import app.base.BaseApplication
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.language.LanguageUtils
import java.text.SimpleDateFormat
import java.util.Date

private suspend fun StoryPlayerViewModel.obtainStoryImgTakenTime(story: ImageStory) {
    try {
        val mediaList =
            AppDatabase.getInstance().tagDao().getMediaByPaths(story.playList)
        mediaList.map {
            resultMap[it.path] =
                SimpleDateFormat(
                    "MM/dd/yyyy",
                    LanguageUtils.getDefaultLocale(BaseApplication.getInstance())
                ).format(Date(it.takenTime))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
