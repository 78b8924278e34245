/*
 * Install listener that also supplies an optional options Bundle.
 */
package com.lanbetec.photoeditor.install

import android.os.Bundle

interface OptionsInstallListener: InstallListener{
    fun getOptions(): Bundle?
}
