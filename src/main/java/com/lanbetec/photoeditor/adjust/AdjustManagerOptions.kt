/*
 * Holds an optional FilterProperty behind the install listener interface, whose two callbacks do
 * nothing and whose getOptions returns a new empty Bundle each call.
 */
package com.lanbetec.photoeditor.adjust

import android.os.Bundle
import com.lanbetec.photoeditor.install.OptionsInstallListener
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

data class AdjustManagerOptions(val filterProperty: FilterProperty? = null) : OptionsInstallListener {
    override fun onInstallStart() {

    }

    override fun onInstallEnd() {
    }

    override fun getOptions(): Bundle {
        return Bundle()
    }
}
