package gallery.photogallery.pictures.vault.album.utils

import gallery.photogallery.pictures.vault.album.TestMediaStore
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ImageLoader
import share.ShareCallback
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedbackUtilsTest {

    /** Sending feedback prepares a mail to the feedback address with the typed text, and hands it to a mail app. */
    @Test
    fun feedbackMailCarriesTheTypedText() {
        TestMediaStore.install()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val queued = ArrayList<Runnable>()
        ImageLoader.executor = object : AbstractExecutorService() {
            override fun execute(command: Runnable) { queued.add(command) }
            override fun shutdown() {}
            override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        }
        var handedOn: Boolean? = null

        FeedbackUtils.sendFeedback(activity, "help@example.com", "message/rfc822", "The cleaner missed my cache",
            null, null, "", ShareCallback { handedOn = it })

        val mail = queued.single() as ShareIntentTask
        assertEquals("help@example.com", mail.recipient)
        assertTrue(mail.body, mail.body.contains("The cleaner missed my cache"))
        mail.run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, handedOn)
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
