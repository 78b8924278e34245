/*
 * Static helpers for the story screens: launching the player or story home from the end page,
 * storing and reloading story id lists through PreferenceStore, sharing a rendered view as a PNG,
 * formatting numbers with dashes, and scanning ActivityStack for open screens. The themed-list
 * cache is tied to the current day. getThemedMemoryListFromCache reads the stored ids only when
 * the saved day string equals today's formatted date; otherwise it writes to the preferences and
 * returns nothing. storyBean is a mutable field shared across the whole process.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import activitystack.ActivityStack
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.core.view.drawToBitmap
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.gms.ads.AdActivity
import com.selvovan.kotlin.ShareProvider
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import preference.PreferenceStore
import java.io.File

object StoryUtils {

    /** Plays [story] from the end page of the story before it, in the same memory. */
    fun startStoryFragment(fragment: StoryPlayEndFragment, story: ImageStory) {
        // Without a story bean on the fragment there is no memory to play in, so nothing is
        // started.
        val memory = fragment.storyBean ?: return
        val bean = com.selvovan.room.bean.story.ImageStoryBean()
        // The wrapper passes the chosen story and a show type to StoryPlayerActivity.start,
        // together with the fragment's comeFrom.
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
        // Each id is appended followed by the string from CommonHelper.decodeString. An empty list
        // therefore produces an empty string.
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
        // The current date, formatted by TimeUtils, is written as a second entry next to the ids.
        PreferenceStore.putString(
            TimeUtils.formatDate(System.currentTimeMillis()),
            CommonHelper.decodeString("", "")
        )
    }



    /**
     * Shares the story end page as a picture: [view] is drawn into a PNG in the app's cache and handed
     * to the system share sheet; [onResult] gets the file (null when it could not be written) and
     * whether the share sheet was opened.
     */
    @JvmStatic
    fun shareStoryRam(view: View, story: ImageStory?, onResult: (File?, Boolean) -> Unit) {
        // Any failure while drawing or writing the PNG becomes null, so callers see a false result
        // instead of an exception.
        val file = try {
            val bitmap = view.drawToBitmap()
            // The name uses the story id, or 0 when story is null, so repeated shares of one story
            // overwrite the same cache file.
            File(view.context.cacheDir, "story_share_${story?.storyId ?: 0}.png").also { out ->
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        } catch (e: Exception) {
            null
        }
        if (file == null) {
            onResult(null, false)
            return
        }
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI that
        // ShareProvider creates for the file.
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, ShareProvider.createShareUri(file, file.name))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK is added because the view's context is not guaranteed to be an
        // Activity.
        view.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onResult(file, true)
    }

    @JvmStatic
    fun formatNumberWithDashes(input: Int): String {
        val numberString = input.toString()
        // Zero is handled before any length check and returns a fixed string from CommonHelper.
        if (input == 0) return CommonHelper.decodeString("", "")
        // Values one or two characters long come back unchanged; for example, 42 gives "42".
        if (numberString.length < 3) return numberString
        // Three characters are split one per dash, so 123 gives "1-2-3". Longer values keep
        // everything after the second character together, so 12345 gives "1-2-345".
        return if (numberString.length == 3) {
            val firstDigit = numberString.substring(0, 1)
            val secondDigit = numberString.substring(1, 2)
            val thirdDigit = numberString.substring(2, 3)
            "$firstDigit-$secondDigit-$thirdDigit"
        } else {
            val firstDigit = numberString.substring(0, 1)
            val secondDigit = numberString.substring(1, 2)
            val thirdDigit = numberString.substring(2)
            "$firstDigit-$secondDigit-$thirdDigit"
        }
    }

    @JvmStatic
    fun isAdActivityOpen(): Boolean {
        val list = ActivityStack.activities
        // The inner return true exits the function as soon as an AdActivity is found; false comes
        // back only when none is on the stack.
        return list.find { it is AdActivity }?.let {
            return true
        } ?: false
    }

    @JvmStatic
    fun isStoryHomeOpen(): Boolean {
        val list = ActivityStack.activities
        // Same stack scan as isAdActivityOpen, looking for StoryHomeActivity instead.
        return list.find { it is StoryHomeActivity }?.let {
            return true
        } ?: false
    }

    suspend fun getThemedMemoryListFromCache(): List<ImageStory> {
        val list = mutableListOf<ImageStory>()
        // The cached ids are read only when the saved day equals today's date string; on any other
        // day the returned list stays empty.
        if (TextUtils.equals(
                TimeUtils.formatDate(System.currentTimeMillis()),
                PreferenceStore.getString("story_themed_list_day")
            )
        ) {
            val s = PreferenceStore.getString("story_themed_list")
            // Ids are split on commas and blanks are dropped, so "3,,7," yields 3 and 7.
            val split = s.split(",")
            val x = split.filter { it.isNotEmpty() }
            if (ListUtil.isNotEmpty(x)) {
                x.forEach {
                    try {
                        val id = it.toInt()
                        val story = PictureStoryManager.getStoryById(id)
                        if (story != null) {
                            // getStoryTitleAndSubtitle is called on each story that is found
                            // before it is added; ids with no stored story are left out.
                            StoryTitleManager.getStoryTitleAndSubtitle(story)
                            list.add(story)
                        }
                    } catch (e: Exception) {
                        // ids that cannot be parsed or loaded are skipped
                    }
                }
            }
        } else {
            // On a day mismatch this write replaces the read, and the empty list is returned.
            PreferenceStore.putString("", "story_themed_list")
        }
        return list
    }
}
