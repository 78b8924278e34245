/*
 * Looks up the action's story in the Room database by id, optionally copies the action's title and
 * subtitle onto it and saves it, then passes the result, possibly null, to refreshStoryActionInner
 * on the main thread.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.editor.support.PrivateDataUtil

suspend fun refreshStoryActionOuter(
        model: StoryPlayerViewModel,
        refreshStoryPlayerAction: RefreshStoryPlayerAction
    ) {
        val privateDataPathMap = PrivateDataUtil.pathToNameMap
        val appDatabase = AppDatabase.Holder.instance
        val storyFromDb = appDatabase.mediaDao().getById(refreshStoryPlayerAction.imageStory.id.toInt())
        if (refreshStoryPlayerAction.isChangeTitle) {
            storyFromDb?.title = refreshStoryPlayerAction.imageStory.title
            storyFromDb?.subTitle = refreshStoryPlayerAction.imageStory.subTitle
            // When no row matches the id, the title change is dropped and nothing is written.
            storyFromDb?.let { appDatabase.mediaDao().insert(it) }
        }
        // The lookup and save above run on the caller's dispatcher; only the state update is
        // switched to Main.
        withContext(Dispatchers.Main){
            refreshStoryActionInner(
                model,
                refreshStoryPlayerAction,
                storyFromDb
            )
        }
    }
