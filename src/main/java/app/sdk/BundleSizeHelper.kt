package app.sdk

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/** Puts Size and SizeF values into a Bundle for BundleBuilder. */
object BundleSizeHelper {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String?, value: Size?) = bundle.putSize(key, value)

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String?, value: SizeF?) = bundle.putSizeF(key, value)
}
