/*
 * Works out the subtitle text for an ImageStory the first time it is needed and caches it on the
 * story. The story id is compared, as a string, with several fixed id lists. The first list that
 * matches picks the helper object whose buildSubtitle result becomes the subtitle, and
 * ProcessConfig is the fallback. The result is stored back into imageStory.subTitle on the IO
 * dispatcher, so later calls return it without rebuilding.
 */
package gallery.photogallery.pictures.vault.album.service

import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.AdUtil
import com.selvovan.util.ProcessConfig
import extra.ExtraSubtitle
import grouped.GroupSubtitle
import grouped.RangeSubtitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceLocator

object StoryObtainSubTitleData  {
    /**
     * Suspends until any needed build finishes, then returns the story's subtitle. It must be
     * called from a coroutine, and it changes the ImageStory passed in.
     */
    suspend fun obtainSubtitleStrategy(imageStory: ImageStory): String {
        // Any subtitle already set, even an empty one, is kept, so a story is built at most once
        // unless subTitle is reset to null.
        if (null == imageStory.subTitle) {
            // The id lists, the builder call and the write to subTitle all run on the IO
            // dispatcher, and the caller resumes only after they finish.
            withContext(Dispatchers.IO) {
                val storyId = imageStory.storyId
                // Each list selects one builder. Membership is tested on the decimal text of
                // storyId or groupId, so an entry matches only that exact text. The lists are
                // rebuilt on every call that builds a subtitle.
                val singleIds = arrayOf(ServiceLocator.decode("", ""))
                // groupIds is the only list tested twice: once against the derived groupId and
                // once against the full storyId.
                val groupIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                val locatorIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                val rangeIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                val processConfigIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                val adUtilIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                val collectionIds = arrayOf(ServiceLocator.decode("", ""))
                val extraIds = arrayOf(ServiceLocator.decode("", ""))
                val pairIds = arrayOf(
                    ServiceLocator.decode("", ""),
                    ServiceLocator.decode("", "")
                )
                // Ids from 1000 up are grouped by hundreds, smaller ids by tens
                val groupId = if (storyId >= 1000) storyId / 100 else storyId / 10
                // Branches are tried from top to bottom and the first match wins, so an id that is
                // in both adUtilIds and groupIds goes to AdUtil. The groupId test also comes
                // before every later storyId test. For example, storyId 1234 gives groupId 12 and
                // storyId 57 gives groupId 5. If "12" is in groupIds, story 1234 uses
                // GroupSubtitle even when "1234" is also in rangeIds.
                imageStory.subTitle = when {
                    storyId.toString() in adUtilIds -> AdUtil()
                    storyId.toString() in locatorIds -> ServiceLocator()
                    storyId.toString() in singleIds -> subtitle.SingleIdSubtitle()
                    groupId.toString() in groupIds -> GroupSubtitle()
                    storyId.toString() in groupIds -> GroupSubtitle()
                    // ProcessConfig is both an explicit match and the default, so ids in
                    // processConfigIds and ids that match no list get the same builder type.
                    storyId.toString() in processConfigIds -> ProcessConfig()
                    storyId.toString() in collectionIds -> base.CollectionUtils()
                    storyId.toString() in rangeIds -> RangeSubtitle()
                    storyId.toString() in extraIds -> ExtraSubtitle()
                    storyId.toString() in pairIds -> pair.PairSubtitle()
                    else -> ProcessConfig()
                }.buildSubtitle(imageStory).toString()
            }
        }

        // Falls back to an empty string if subTitle is still null here.
        return imageStory.subTitle ?: ""
    }

}
