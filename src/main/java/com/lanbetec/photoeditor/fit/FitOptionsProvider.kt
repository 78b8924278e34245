/*
 * Supplies an empty options Bundle that subclasses cannot override, plus no-op install start and
 * end callbacks.
 */
package com.lanbetec.photoeditor.fit

import android.os.Bundle
import com.lanbetec.photoeditor.install.OptionsInstallListener

open class FitOptionsProvider : OptionsInstallListener {
    final override fun getOptions(): Bundle? = Bundle()

    override fun onInstallStart() {}

    override fun onInstallEnd() {}
}
