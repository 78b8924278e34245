package com.renvalio.beautylib

import android.util.Log
import com.renvalio.beautylib.utils.BeautifyApi

/**
 * Sends a cancellation request for the active cloud job and logs the call
 * outside release mode.
 */
suspend fun BeautyHelper.postBeautifyCancelRequest(holder: BeautyHelper.BeautyViewHolder) {
    try {
        val context = holder.context
        // With no processId there is no job to cancel, so no request is sent.
        BeautifyApi.cancelBeautify(context, processId ?: return)
        if(BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr)
            Log.e("BeautyHelper", "postBeautifyCancelRequest called")
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
