/*
 * Finds the story's materials that are not in the play list and runs each through
 * storyPlayerHandelMaterialListItem on the IO dispatcher. Non-empty results are collected as
 * covers. If any exist, the story cover is updated and a play-data change state is emitted;
 * otherwise updateStory receives the empty set.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import android.text.TextUtils
import com.selvovan.room.bean.story.ImageStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

private suspend fun CoroutineScope.handelMaterialList(
    playList: List<String>,
    newStory: ImageStory,
    model: StoryPlayerViewModel,
    context: Context
) {
    val materialList = newStory.materialList
    val tempMaterialList = mutableListOf<String>()
    // Keeps the order and duplicates of materialList; each check scans playList linearly.
    for (index in 0 until materialList.size) {
        val s = materialList[index]
        if (!playList.contains(s)) {
            tempMaterialList.add(s)
        }
    }

    // A hash set drops duplicate results and does not keep their order.
    val coverList2 = hashSetOf<String>()

    val tempList = tempMaterialList.toMutableList()
    // Drops only the first empty string; any later empty entries are still processed.
    tempList.remove("")
    // Materials not yet in the play list are processed in parallel batches of three
    tempList.chunked(3).forEach {
        val defList = it.map { materialItem ->
            async(Dispatchers.IO) {
                storyPlayerHandelMaterialListItem(context, materialItem)
            }
        }
        // Each batch is fully awaited before the next starts, so at most three items run at once.
        val newList = defList.map { deferred -> deferred.await() }
        newList.forEach { newMaterialItem ->
            if (!TextUtils.isEmpty(newMaterialItem)) {
                coverList2.add(newMaterialItem)
            }
        }
    }

    if (coverList2.isNotEmpty()) {
        StoryPlayerViewModel.updateStoryCover(newStory, coverList2.toList())
        model.setState(
            PlayerState.PlayDataChangeState(
                newStory.musicKey,
                newStory.cover,
                newStory.playList,
                false
            )
        )
    } else {
        updateStory(coverList2.toSet(), newStory, model, context)
    }
}
