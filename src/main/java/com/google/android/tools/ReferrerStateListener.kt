/*
 * Reads the install referrer once the referrer service connects and turns it into attribution
 * payloads. When setup returns OK, it queries on the IO dispatcher, classifies the raw referrer
 * and, if fbAppId is set, fetches and checks a second referrer through AppUtils. It batches the
 * matching payloads into one JSON array for AppTracker, and then closes the client connection.
 */
package com.google.android.tools

import android.content.Context
import app.ads.policy.AppPolicyHelper
import app.async.AppUtils
import app.lifecycle2.AppTracker
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal class ReferrerStateListener(
    private val referrerClient: InstallReferrerClient,
    private val owner: EventLogger,
    private val fbAppId: String?,
    private val context: Context
) : InstallReferrerStateListener {
    override fun onInstallReferrerServiceDisconnected() {
        // not implemented
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The coroutine runs on the main scope. withContext suspends it until the IO work
        // finishes, so endConnection runs only after the query.
        MainScope().launch {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                withContext(Dispatchers.IO) {
                    try {
                        // A null referrer becomes an empty string, so the checks below still run.
                        val rawReferrer = referrerClient.installReferrer.installReferrer ?: ""
                        val array = JSONArray()
                        val frameType = AppPolicyHelper.classifyCampaign(rawReferrer)
                        // The classifyCampaign result is used as the payload's eventFlag with
                        // frame type 0, and a zero result adds nothing.
                        if (frameType != 0) {
                            array.put(EventLogger.buildPayload(frameType, 0, rawReferrer, null))
                        }
                        val appId = fbAppId
                        // The second lookup is skipped when fbAppId is null or empty.
                        if (appId != null && appId.isNotEmpty()) {
                            val fbRawReferrer =
                                AppUtils.getFacebookInstallReferrer(context, appId) ?: ""
                            if (AppPolicyHelper.isAdSourceUrl(fbRawReferrer)) {
                                // That referrer is added only if isAdSourceUrl accepts it, with a
                                // fixed flag of 3 and frame type 1.
                                array.put(EventLogger.buildPayload(3, 1, fbRawReferrer, null))
                            }
                        }
                        // Nothing is posted when neither check added a payload.
                        if (array.length() > 0) {
                            AppTracker.postMessage(
                                "3",
                                array.toString()
                            )
                        }

                    } catch (th: Throwable) {
                        // Any failure in the query or the lookups is printed and swallowed, so
                        // endConnection still runs.
                        th.printStackTrace()
                    }
                }
            }
            // This runs for every response code, including non-OK results that skip the query.
            referrerClient.endConnection()
        }
    }
}
