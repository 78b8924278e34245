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
        repeat(500) {
            looper.idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun queryProStatus(): Boolean {
        val result: Deferred<Boolean> = CoroutineScope(Dispatchers.Unconfined).async {
            ProductSubScribeManager.queryProStatus(RuntimeEnvironment.getApplication(), false)
        }
        idleUntil { result.isCompleted }
        return result.getCompleted()
    }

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
        assertEquals(1, plans.adapter!!.itemCount)
        assertTrue(activity.selectedProduct!!.hasFreeTrial)

        activity.viewBinding!!.textView2.performClick()
        idleUntil { false }

        assertFalse(SubscriptionManager.isSubscribed())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
