/*
 * Checks two ways into the app under Robolectric. On a build that fails its integrity check, the
 * splash shows a dialog and starts nothing. ThirdEmptyActivity hands a VIEW intent from another
 * app on to the splash with the same uri.
 */
package gallery.photogallery.pictures.vault.album.activity.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** With the stand-in Decoder the integrity check fails: the splash offers the official app and goes nowhere. */
    @Test
    fun unverifiedBuildShowsTheOfficialAppDialog() {
        TestMediaStore.install()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's message must match that string resource exactly.
        assertEquals(splash.getString(2131887134), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A null next intent means the splash started no activity at all.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /** Media handed over by another app goes to the splash with its uri. */
    @Test
    fun viewIntentFromAnotherAppGoesToTheSplash() {
        TestMediaStore.install()
        val uri = Uri.parse("content://media/external/images/media/7")
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/jpeg")
        // setup runs create, start and resume, during which the forwarding happens, so no looper
        // idle is needed before reading the started intent.
        val third = Robolectric.buildActivity(ThirdEmptyActivity::class.java, intent).setup().get()

        val next = shadowOf(third).nextStartedActivity
        assertNotNull(next)
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals(uri, next.data)
    }
}
