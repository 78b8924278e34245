package gallery.photogallery.pictures.vault.album.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The help pages as the settings open them (the settings screen itself stops on its signature check here). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @Test
    fun usageGuideListsItsHowTosAndItsContactLinkOpensTheFeedbackForm() {
        TestMediaStore.install()
        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        // SettingsActivity.onInstructionsClick: startActivity(InstructionsActivity::class.java, false)
        val guide = Robolectric.buildActivity(InstructionsActivity::class.java, Intent(settings, InstructionsActivity::class.java))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the how-to entries are listed
        assertTrue((guide.viewBinding.recyclerView.adapter as InstructionsMultiAdapter).data.size >= 8)
        assertTrue(guide.viewBinding.recyclerView.childCount > 0)

        guide.viewBinding.contentText.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }
}
