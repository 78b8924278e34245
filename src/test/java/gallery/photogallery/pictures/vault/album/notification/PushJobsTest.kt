package gallery.photogallery.pictures.vault.album.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.work.storiesOfPhotosTakenThisDayLastYear
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStoryBean
import com.tencent.mmkv.MMKV
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.PreferenceStore

/**
 * Story push messages. The message's keys (type, channel, delay) are hidden strings and all read as "" here,
 * so one data pair stands for all of them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        AppDatabase.getInstance().clearAllTables()
        runCatching { MMKV.defaultMMKV().clearAll() }
    }

    /** A first-channel push (delay 1 day) posts the notification of the first ready story (this day last year's); its tap opens the player on it. */
    @Test
    fun aStoryPushShowsTheStoryNotificationThatOpensTheStory() {
        storiesOfPhotosTakenThisDayLastYear(app)
        // The hidden preference keys all collapse into "": drop what the worker left there, so the push's flags read their defaults
        MMKV.defaultMMKV().clearAll()
        val ready = runBlocking { PictureStoryManager.getAllReadyRecommendStories() }
        val handled = MainScope().launch { handleMessageReceived(mapOf("" to "1")) }
        waitFor { handled.isCompleted.takeIf { it } }
        val posted = notifications.single()
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(StoryPlayerActivity::class.java.name, tap.component?.className)
        val story = (tap.getSerializableExtra(StoryPlayerActivity.imageStoryBeanKey) as ImageStoryBean).imageStory!!
        assertEquals(ready.first().storyId, story.storyId)
        assertEquals(story.title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /**
     * The messaging service hands a story push to the handler. With the version mark's format hidden the
     * second channel never gets past its version check: the handler resets the mark and posts nothing.
     */
    @Test
    fun theMessagingServiceHandsAStoryPushToTheHandler() {
        val service = Robolectric.buildService(FCMFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("" to "")))
        waitFor { PreferenceStore.getString("", "unmarked").takeIf { it.isEmpty() } }
        assertTrue(notifications.isEmpty())
    }

    /** A reminder a month on (30 days) falls a month on, not in the past. */
    @Test
    fun aMonthlyReminderFallsAMonthOn() {
        val now = System.currentTimeMillis()
        assertTrue(CommonHelper.computeNextReminderTime(30, now) > now + 29 * 86_400_000L)
    }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
