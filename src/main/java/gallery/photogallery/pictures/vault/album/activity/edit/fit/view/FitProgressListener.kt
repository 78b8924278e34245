/*
 * Turns background-blur slider events into BgBlurStrength effects applied through FitHelper.
 * Progress changes send the value with the flag true and drag starts with false, while drag ends
 * do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import lib.editor.widget.CustomGradientKt.OnProgressChangedListener
import editor.state.EditEffect

class FitProgressListener(
    private val helper: FitHelper
) : OnProgressChangedListener {

    override fun onProgressChanged(progress: Int) {
        val effect = EditEffect.BgBlurStrength(progress.toFloat(), true)
        helper.applyEffect(effect, true)
        // also returns the old needLog and then clears it, so only the first change after needLog
        // is set true is logged.
        if (helper.needLog.also { helper.needLog = false }) {
            AnalyticsLogger.logEditFit(CommonHelper.getActionNameFromKey("", ""))
        }
    }

    override fun onDragStart(progress: Int) {
        val effect = EditEffect.BgBlurStrength(progress.toFloat(), false)
        helper.applyEffect(effect, true)
    }

    override fun onDragEnd(progress: Int) {
    }
}
