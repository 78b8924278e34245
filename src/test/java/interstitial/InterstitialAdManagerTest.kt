/*
 * Covers two ways an interstitial request ends without an ad: InterstitialAdManager.requestAd with
 * nothing loaded, and a slot whose load gets no fill. Each test checks that control still moves
 * on: either the caller's next step runs, or the listener hears the failure and then the show
 * result.
 */
package interstitial

import adcallback.AdListener
import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {

    @Test
    fun askingForAnInterstitialWithNoAdRunsTheCallersNextStep() {
        var nextStepRan = false
        // requestAd returns whether an ad was shown; the flag is checked right after the call, so
        // the next step must run before requestAd returns.
        val shown = InterstitialAdManager.requestAd(InterstitialAdManager.listPositionDefault, false) {
            nextStepRan = true
        }
        assertFalse(shown)
        assertTrue(nextStepRan)
    }

    @Test
    fun anInterstitialSlotThatGetsNoFillReportsTheFailureAndShowsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // createLoader returns a general loader, and the cast fails if it is not an
        // InterstitialSlot.
        val slot = InterstitialAdSource(activity, LayerState).createLoader(0, "unit") as InterstitialAdSource.InterstitialSlot
        slot.setKey("ca-app-pub-0/1")
        val events = ArrayList<String>()
        slot.listener = object : AdListener() {
            // The test counts setTag as the failure report and setEnabled as the show outcome.
            override fun setTag(message: String?) { events += "failed" }
            override fun setEnabled(shown: Boolean) { events += "shown=$shown" }
        }

        slot.load(activity)
        // Drains the tasks the load posted to the main looper before the slot's state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(slot.isLoaded3())
        assertFalse(slot.loading)

        slot.show(activity)
        // Order matters: the failure must be reported before show reports false.
        assertEquals(listOf("failed", "shown=false"), events)
    }
}
