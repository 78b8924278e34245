package gallery.photogallery.pictures.vault.album.activity.story

import activitystack.ActivityStack
import android.text.TextUtils
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.gms.ads.AdActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import preference.PreferenceStore

object StoryUtils {

    /** Plays [story] from the end page of the story before it, in the same memory. */
    fun startStoryFragment(fragment: StoryPlayEndFragment, story: ImageStory) {
        val memory = fragment.storyBean ?: return
        val bean = com.selvovan.room.bean.story.ImageStoryBean()
        bean.showType = 2
        bean.imageStory = story
        StoryPlayerActivity.start(fragment.requireActivity(), memory, bean, fragment.comeFrom)
    }

    /** Opens the story home from the end page. */
    fun startStoryExplore(fragment: StoryPlayEndFragment) {
        fragment.startActivity(android.content.Intent(fragment.requireContext(), StoryHomeActivity::class.java))
    }

    @JvmField
    var storyBean: StoryBean? = null


    @JvmStatic
    fun saveStoryIds(storyList: MutableList<ImageStory>) {
        val idList = storyList.map { it.id }
        val ids = StringBuilder()
        idList.forEach {
            ids.append(it.toLong())
            ids.append(CommonHelper.decodeString("", ""))

        }
        PreferenceStore.putString(
            ids.toString(),
            CommonHelper.decodeString("", "")
        )
        PreferenceStore.putString(
            TimeUtils.formatDate(System.currentTimeMillis()),
            CommonHelper.decodeString("", "")
        )
    }



    @JvmStatic
    fun formatNumberWithDashes(input: Int): String {
        val numberString = input.toString()
        if (input == 0) return CommonHelper.decodeString("", "")
        return if (numberString.length == 3) {
            val firstDigit = numberString.substring(0, 1)
            val secondDigit = numberString.substring(1, 2)
            val thirdDigit = numberString.substring(2, 3)
            "$firstDigit-$secondDigit-$thirdDigit"
        } else {
            val firstDigit = numberString.substring(0, 1)
            val secondDigit = numberString.substring(1, 2)
            val thirdDigit = numberString.substring(2, 4)
            "$firstDigit-$secondDigit-$thirdDigit"
        }
    }

    @JvmStatic
    fun isAdActivityOpen(): Boolean {
        val list = ActivityStack.activities
        return list.find { it is AdActivity }?.let {
            return true
        } ?: false
    }

    @JvmStatic
    fun isStoryHomeOpen(): Boolean {
        val list = ActivityStack.activities
        return list.find { it is StoryHomeActivity }?.let {
            return true
        } ?: false
    }

    suspend fun getThemedMemoryListFromCache(): List<ImageStory> {
        val list = mutableListOf<ImageStory>()
        if (TextUtils.equals(
                TimeUtils.formatDate(System.currentTimeMillis()),
                PreferenceStore.getString("story_themed_list_day")
            )
        ) {
            val s = PreferenceStore.getString("story_themed_list")
            val split = s.split(",")
            val x = split.filter { it.isNotEmpty() }
            if (ListUtil.isNotEmpty(x)) {
                x.forEach {
                    try {
                        val id = it.toInt()
                        val story = PictureStoryManager.getStoryById(id)
                        if (story != null) {
                            StoryTitleManager.getStoryTitleAndSubtitle(story)
                            list.add(story)
                        }
                    } catch (e: Exception) {
                        // ids that cannot be parsed or loaded are skipped
                    }
                }
            }
        } else {
            PreferenceStore.putString("", "story_themed_list")
        }
        return list
    }
}
