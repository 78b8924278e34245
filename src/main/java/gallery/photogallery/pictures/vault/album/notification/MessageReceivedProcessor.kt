/*
 * Turns a received message's key-value data into a story notification. It logs the payload and
 * stores two payload values on StoryNotificationHelper. The stored channel value then chooses one
 * of two branches, and each branch logs its own analytics event and has its own preference check
 * that can stop processing. When stories exist, selectStory picks one using the stored extra
 * value, StoryTitleManager titles it, and showStoryNotification displays it.
 */
package gallery.photogallery.pictures.vault.album.notification

import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.ui.callbacks.MultiCallback
import prefs.PreferenceStore
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils

suspend fun processMessageReceived(data: Map<String, String>) {
    // Example: {a=1, b=2} becomes "a : 1\nb : 2", and an empty map gives an empty string.
    val message = data.entries.joinToString("\n") { "${it.key} : ${it.value}" }
    StoryUtils.logDebug("onMessageReceived: $message")

    // Both fields are set before any early return, so StoryNotificationHelper keeps this message's
    // values even when nothing is shown. A missing key falls back to a decoded default.
    StoryNotificationHelper.intentExtraKey =
        data[CommonHelper.decodeString("", "")?:"" ] ?: CommonHelper.decodeString("", "")?:""
    StoryNotificationHelper.channelId = data[CommonHelper.decodeString("", "")
        ?:""] ?: CommonHelper.decodeString("", "")?:""

    val isNewManagerVersion = StoryNotificationHelper.channelId == (CommonHelper.decodeString("", "")
        ?:"")
    // When the flag is false the list stays empty, which leads to the no-stories path below.
    val stories: List<ImageStory> = if (MultiCallback.getBooleanFlag(
            "", "", true)) {
        PictureStoryManager.getAllReadyRecommendStories()
    } else {
        arrayListOf()
    }

    if (isNewManagerVersion) {
        // selectText receives stories.isEmpty(), so an empty list selects getReachText and a
        // non-empty list selects getDefaultText.
        AnalyticsLogger.logEvent(
            "fcm_second",
            "reach_" + NotificationContentFactory.selectText(stories.isEmpty())
        )
        val versionKey = CommonHelper.decodeString("", "")?:""
        val lastVersion = PreferenceStore.getString(versionKey, "")!!
        // Processing continues only when the stored value equals the current app version.
        // Otherwise a preference is written and the method returns.
        if (lastVersion.isEmpty() || lastVersion != FeedbackUtils.getAppVersion(BaseApplication.getInstance())) {
            PreferenceStore.putString("", CommonHelper.decodeString("", "")?:"")
            StoryUtils.logDebug(CommonHelper.decodeString("", "")?:"")
            return
        }
    } else {
        AnalyticsLogger.logFcmLoss(
            "reach_" + StoryNotificationHelper.intentExtraKey
        )
        // The flag defaults to true, so processing continues when it has never been stored.
        val isFcmEnabled = PreferenceStore.getBoolean(CommonHelper.decodeString("", "")?:"", true)
        if (!isFcmEnabled) {
            StoryUtils.logDebug(CommonHelper.decodeString("", "")?:"")
            FirebaseUtil.logMessage(CommonHelper.decodeString("", "")?:"")
            return
        }
    }

    // On the first branch, an empty list still shows a notification with no story and an empty
    // key. The second branch only logs.
    if (!ListUtil.isNotEmpty(stories)) {
        if (isNewManagerVersion) {
            StoryNotificationHelper.showStoryNotification(null, "", isNewManagerVersion)
        } else {
            StoryUtils.logDebug(CommonHelper.decodeString("", "")?:"")
        }
        return
    }

    // The empty() fallback is never reached here, because the list is non-empty and selectStory
    // returns null only for an empty list.
    val story = selectStory(stories, StoryNotificationHelper.intentExtraKey) ?: ImageStory.empty()
    val key = StoryTitleManager.getStoryTitle(story)
    val subTitle = StoryTitleManager.getSubTitle(story)
    story.title = StoryTitleManager.getStoryTitle(story)
    // A null or empty subtitle is replaced by the title.
    story.subTitle = if (subTitle.isNullOrEmpty()) story.title else subTitle
    StoryNotificationHelper.showStoryNotification(story, key, isNewManagerVersion)
}

/**
 * Maps the delay value to a list index and uses index 0 when the list is too short. For example,
 * "8" with three stories gives index 2, but with two stories it gives 0. Unrecognised values also
 * use index 0.
 */
private fun selectStory(
    stories: List<ImageStory>,
    delayDay: String
): ImageStory? {
    return when {
        stories.isEmpty() -> null
        delayDay == "1" -> stories[0]
        delayDay == "3" -> stories[if (stories.size > 1) 1 else 0]
        delayDay == "8" -> stories[if (stories.size > 2) 2 else 0]
        delayDay == "15" -> stories[if (stories.size > 3) 3 else 0]
        else -> stories[0]
    }
}
