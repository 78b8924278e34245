/*
 * Checks under Robolectric that premium status follows the purchases the billing store reports.
 * Each test sets the store's owned purchases, then calls queryProStatus on an unconfined coroutine
 * while idleUntil pumps the main looper until the result arrives. The store and the subscribed
 * flow are static state shared across tests, so resetStore clears both after each one. The screen
 * tests build the paywall or the enhance editor, click through them, and check that the user stays
 * unpaid.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import gallery.photogallery.pictures.vault.album.TestMediaStore
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchase.PurchasePrefs
import android.app.Activity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @After
    fun resetStore() {
        StandInStore.setOwnedPurchasesForTest(emptyList())
        CacheConfig.subscribedFlow.value = false
    }

    /** Runs the main looper (and lets the billing work on other threads finish) until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Allows at most 500 rounds with a 10 ms sleep each, about 5 s in all. If done never
        // becomes true it returns silently, so callers assert afterwards.
        repeat(500) {
            looper.idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun queryProStatus(): Boolean {
        // With the unconfined dispatcher the query starts on the test thread. Any continuation
        // posted to the main looper only runs while idleUntil pumps it.
        val result: Deferred<Boolean> = CoroutineScope(Dispatchers.Unconfined).async {
            ProductSubScribeManager.queryProStatus(RuntimeEnvironment.getApplication(), false)
        }
        idleUntil { result.isCompleted }
        // getCompleted throws if the query has not finished, so a timed-out wait fails here; it is
        // an experimental API, hence the opt-in above.
        return result.getCompleted()
    }

    /**
     * Builds a purchased Purchase whose JSON carries the given product id.
     */
    private fun subscription(productId: String) = Purchase(
        """{"orderId":"GPA.1","packageName":"p","productId":"$productId","purchaseState":0,"purchaseToken":"t"}""",
        ""
    )

    @Test
    fun unpaidStoreLeavesEveryPremiumCheckClosed() {
        assertFalse(queryProStatus())
        assertFalse(SubscriptionManager.isSubscribed())
        assertFalse(SubscriptionManager.subscribedState.stateFlow.value)
        assertFalse(PurchasePrefs.isPremiumUnlocked("", "", false))
    }

    @Test
    fun subscriptionTheStoreNoLongerReportsEndsPremium() {
        StandInStore.setOwnedPurchasesForTest(listOf(subscription("yearly")))
        assertTrue(queryProStatus())
        assertTrue(SubscriptionManager.isPremium())

        // Emptying the store and querying again shows premium is recomputed from the store, not
        // kept from the earlier answer.
        StandInStore.setOwnedPurchasesForTest(emptyList())
        assertFalse(queryProStatus())
        assertFalse(SubscriptionManager.isPremium())
    }

    @Test
    fun paywallListsTheStorePlansAndAPurchaseAttemptLeavesTheUserUnpaid() {
        TestMediaStore.install()
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plans = activity.viewBinding!!.recyclerView
        idleUntil { (plans.adapter?.itemCount ?: 0) > 0 }
        // The store offers exactly one plan, and it is the preselected product with a free trial.
        assertEquals(1, plans.adapter!!.itemCount)
        assertTrue(activity.selectedProduct!!.hasFreeTrial)

        activity.viewBinding!!.textView2.performClick()
        // Never true, so this pumps the full 5 s to let the purchase attempt play out.
        idleUntil { false }

        assertFalse(SubscriptionManager.isSubscribed())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPremiumEffectOpensThePaywallForAnUnpaidUser() {
        TestMediaStore.install()
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        val enhance = Robolectric.buildActivity(EnhanceEffectActivity::class.java,
            EnhanceEffectActivity.IntentFactory.createIntent(editor, 0, "photo", 0)).setup().get()
        // single() fails the test unless exactly one effects fragment is attached.
        val effects = enhance.supportFragmentManager.fragments.filterIsInstance<EnhanceEffectFragment>().single()

        effects.binding.constraintLayout2.performClick()

        // The premium effect is expected to start the paywall for a result.
        val paywall = shadowOf(enhance).nextStartedActivityForResult.intent
        assertEquals(SubscriptionActivity::class.java.name, paywall.component!!.className)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, paywall).setup().get()
        idleUntil { (screen.viewBinding!!.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertFalse(SubscriptionManager.isPremium())
    }
}
