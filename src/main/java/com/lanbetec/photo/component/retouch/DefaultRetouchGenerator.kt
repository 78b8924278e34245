/*
 * Supplies the retouch component with its server base URL, the app's signing signature as a
 * string, and the mode type, by implementing IRetouchGenerator. The URL lookup checks a system
 * property first and otherwise picks a fixed address depending on whether the mode is RELEASE. The
 * mode type is returned unchanged, and isRawSigner is always false.
 */
package com.lanbetec.photo.component.retouch

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.renvalio.beautylib.BeautyHelper
import com.lanbetec.photo.component.retouch.api.IRetouchGenerator

class DefaultRetouchGenerator : IRetouchGenerator {

    override fun getServerUrl(modeType: BeautyHelper.Companion.ModeType): String {
        // The setting retouch.server (a system property) points the client at a server on this machine.
        System.getProperty(SERVER_PROPERTY)?.let { return it }
        return if(modeType == BeautyHelper.Companion.ModeType.RELEASE) {
            "https://retouch.example"
        }else {
            "http://203.0.113.10:1075"
        }
    }

    /**
     * Returns the character string of the last signature listed for this package, or an empty
     * string when the lookup fails or lists no signatures.
     */
    override fun getSigner(context: Context): String {
        var signer = ""
        try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            info.signatures?.forEach {
                signer = it.toCharsString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("RetouchOperatorDelegate", "getSigner error", e)
        }
        return signer
    }

    override fun getModeType(modeType: BeautyHelper.Companion.ModeType): BeautyHelper.Companion.ModeType {
        return modeType
    }

    override val isRawSigner: Boolean
        get() = false

    companion object {
        /** System property holding the retouch server's base URL, e.g. http://127.0.0.1:PORT */
        const val SERVER_PROPERTY = "retouch.server"
    }
}
