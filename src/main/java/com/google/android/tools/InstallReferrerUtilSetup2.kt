/*
 * Handles the install-referrer client's setup result. On an OK response it reads the referrer on
 * the IO dispatcher and turns it into a flag. It stores the flag and referrer in RemoteConfig's
 * fields and preferences, then hands the referrers to AttrsStore, which calls its provider. A
 * non-zero flag is also posted to AppTracker as a one-entry JSON array.
 */
package com.google.android.tools

import android.content.Context
import app.ads.policy.AppPolicyHelper
import app.lifecycle2.AppTracker
import app.util4.RemoteConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** First read of the store's install referrer: stores its source flag and referrer, then reports it. */
class InstallReferrerUtilSetup2(
    private val referrerClient: InstallReferrerClient,
    private val context: Context
) : InstallReferrerStateListener {
    /**
     * A lost connection is ignored; nothing here reconnects.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        MainScope().launch {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                withContext(Dispatchers.IO) {
                    try {
                        // A null referrer is stored and classified as an empty string.
                        val rawReferrer = referrerClient.installReferrer.installReferrer ?: ""
                        val flag = AppPolicyHelper.classifyCampaign(rawReferrer)
                        RemoteConfig.buFlag = flag
                        RemoteConfig.referrer = rawReferrer
                        RemoteConfig.prefs(context).edit().putInt("bu_flag", flag).putString("fl_referrer", rawReferrer).apply()
                        AttrsStore.updateReferrers(RemoteConfig.referrer, RemoteConfig.metaReferrer)
                        // Only a non-zero flag is posted; with 0 the referrer is still stored
                        // above.
                        if (flag != 0) {
                            AppTracker.postMessage("3", JSONArray().put(EventLogger.buildPayload(flag, 0, rawReferrer, null)).toString())
                        }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
            }
            // This runs after withContext returns, so the client is never closed while being read,
            // and it also runs for failed response codes.
            referrerClient.endConnection()
        }
    }
}
