// Stand-in for com.atlaszz.decode.Decoder, the app's native string decoder (a .so that can't be had).
// Its library is never loaded here: the loaded flags stay false, so CommonHelper.decodeString hands back
// its input, no hidden asset JSON is read, and the splash integrity gate (verified) stays shut.
package com.atlaszz.decode

import android.content.res.AssetManager

object Decoder {
    /** Whether the native library loaded; it never does here. */
    const val isNativeLoaded: Boolean = false

    // The same flag under the names its other callers read
    const val libraryLoaded: Boolean = isNativeLoaded
    const val a: Boolean = isNativeLoaded

    /** Set by the native integrity check; without the library it never passes. */
    const val verified: Boolean = false

    /** Native; with no library loaded a call fails with UnsatisfiedLinkError. */
    @JvmStatic
    external fun decodeBytesNative(s: String, key: String): ByteArray

    /** Native; reads a hidden asset as JSON. With no library loaded a call fails with UnsatisfiedLinkError. */
    @JvmStatic
    external fun getAllJsonNative(manager: AssetManager, key: String): String?
}
