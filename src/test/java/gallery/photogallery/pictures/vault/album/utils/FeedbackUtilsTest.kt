package gallery.photogallery.pictures.vault.album.utils

import gallery.photogallery.pictures.vault.album.TestMediaStore
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import gallery.photogallery.pictures.vault.album.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import share.FileScanner
import share.ImageLoader
import share.ShareCallback
import java.io.File
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class FeedbackUtilsTest {

    /** Keeps the tasks handed to ImageLoader's executor instead of running them. */
    private fun queueLoaderTasks(): ArrayList<Runnable> {
        val queued = ArrayList<Runnable>()
        ImageLoader.executor = object : AbstractExecutorService() {
            override fun execute(command: Runnable) { queued.add(command) }
            override fun shutdown() {}
            override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        }
        return queued
    }

    /** Sending feedback prepares a mail to the feedback address with the typed text, and hands it to a mail app. */
    @Test
    fun feedbackMailCarriesTheTypedText() {
        TestMediaStore.install()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val queued = queueLoaderTasks()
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

    /** The log file sent with the feedback (a plain file, not a folder) is zipped as a file of its name with its bytes. */
    @Test
    fun feedbackZipHoldsTheLogFileWithItsBytes() {
        TestMediaStore.install()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val queued = queueLoaderTasks()
        val log = File(activity.cacheDir, "app.log").apply { writeText("log lines") }

        FeedbackUtils.sendFeedback(activity, "help@example.com", "message/rfc822", "text", null, null, log.path, ShareCallback { })

        val mail = queued.single() as ShareIntentTask
        val zip = File(activity.cacheDir, "feedback.zip")
        FileScanner.scan(zip.path, mail.attachments) // the task's packing of its attachments
        val entries = ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.associate { it.name to input.readBytes().decodeToString() }
        }
        assertEquals(mapOf("app.log" to "log lines"), entries.filterKeys { it.startsWith("app.log") }) // beside the traces folder
    }

    /** The feedback star row: a tapped star checks the stars up to it, and five can be set. */
    @Test
    fun tappedStarRatesUpToIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stars = com.talvelor.feedback.view.RateLayout(activity, null)
        stars.findViewById<View>(R.id.view3).performClick()
        assertEquals(3, stars.getStarValue())
        stars.findViewById<View>(R.id.view5).performClick()
        assertEquals(5, stars.getStarValue())
    }

    /** The feedback form's rating card keeps the stars it is given, five included. */
    @Test
    fun ratingCardKeepsTheStarsSet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = com.aa.bd.view.RateLayout(activity, null)
        card.starValue = 3
        assertEquals(3, card.starValue)
        card.starValue = 5
        assertEquals(5, card.starValue)
    }

    /** A feedback photo that no longer decodes (here: gone) gives its cell no bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoThatDoesNotDecodeGivesNoBitmap() {
        val gone = File(Robolectric.buildActivity(FragmentActivity::class.java).get().cacheDir, "gone.jpg")
        assertNull(click.PhotoAdapter.decodeSampledBitmap(40, 40, gone.path))
    }
}
