/*
 * Base for cutout pages: holds the page's CutoutManager and editType, and forwards cutout
 * analytics events unless editType is 19.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import app.analytics.AnalyticsLogger
import app.base.BaseFragment2
import com.lanbetec.matting.manager.CutoutManager

open class BaseCutOutFragment : BaseFragment2() {

    var cutoutManager: CutoutManager? = null
    var editType = 15

    fun logCutout(value: String) {
        if (editType == 19) return
        AnalyticsLogger.logEditCutout(value)
    }
}
