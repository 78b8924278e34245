/*
 * Install listener that holds a brush scaler, does nothing on start or end, and returns a new
 * empty Bundle as options.
 */
package com.lanbetec.photoeditor.graffiti

import android.os.Bundle
import brush.BrushScaler
import com.lanbetec.photoeditor.install.OptionsInstallListener

class GraffitiInstallItem(val graffitist: BrushScaler) : OptionsInstallListener {

    override fun onInstallStart() {}

    override fun getOptions(): Bundle? = Bundle()

    override fun onInstallEnd() {
    }
}
