/*
 * Adds a recording listener to UpgradeManager's shared listener list and passes an
 * UpgradeInstallListener two install states, status 4 and then 11. The test checks that the right
 * callbacks fire, one per state, in that order.
 */
package com.zaldadex.upgradelib

import com.google.android.play.core.install.InstallState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Play's install states as the update listener hands them to the app. */
@RunWith(RobolectricTestRunner::class)
class UpgradeInstallListenerTest {

    @Test
    fun anInstalledUpdateIsReportedAsInstalledNotAsDownloaded() {
        val calls = ArrayList<String>()
        val listener = object : UpgradeStatusListener {
            override fun onUpgradeStatusChanged(state: InstallState) {}
            override fun onUpgradeStarted() {}
            override fun onDownloadCompleted() { calls.add("downloaded") }
            override fun onUpgradeFailed() {}
            override fun onInstalled() { calls.add("installed") }
        }
        UpgradeManager.listeners.add(listener)
        try {
            // Play's InstallStatus: 4 is INSTALLED, 11 is DOWNLOADED
            for (status in intArrayOf(4, 11)) {
                // An anonymous InstallState that overrides only installStatus, so each state
                // carries just the status under test.
                UpgradeInstallListener().onStateUpdate(object : InstallState() {
                    override fun installStatus() = status
                })
            }
        } finally {
            // Removing the listener in finally keeps it out of the shared list even when a call
            // throws.
            UpgradeManager.listeners.remove(listener)
        }
        assertEquals(listOf("installed", "downloaded"), calls)
    }
}
