/*
 * Supplies notification text. It provides two decoded strings, plus NotificationContent pairs of
 * main and secondary text built from string resources. Both createContent and selectText choose
 * between their two options with a single boolean.
 */
package gallery.photogallery.pictures.vault.album.notification

import util.StringFormatter
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object NotificationContentFactory {

    @JvmStatic
    fun getDefaultText(): String = CommonHelper.decodeString("", "")?:""

    fun getReachText(): String = CommonHelper.decodeString("", "")?:""

    @JvmStatic
    fun createContent(isRemoteEnabled: Boolean): NotificationContent {
        // When true, the main text comes from a format call that uses the app name, and the
        // secondary text is the fixb resource. When false, the enha resource goes through concat
        // for the main text and choz is the secondary text.
        return if (isRemoteEnabled) {
            val brand = CompatUtil.getString(R.string.app_name)
            val actor = c_2.j(R.string.caidinh, "", "", brand)
            NotificationContent(
                "" +
                    FormatCallbacks.format(
                        arrayOf(actor),
                        1,
                        brand,
                        "",
                        ""
                    ),
                CompatUtil.getString(R.string.fixb)
            )
        } else {
            NotificationContent(
                StringFormatter.concat("", CompatUtil.getString(R.string.enha)),
                CompatUtil.getString(R.string.choz)
            )
        }
    }

    @JvmStatic
    fun selectText(isRemoteEnabled: Boolean): String = if (isRemoteEnabled) getReachText() else getDefaultText()

    /**
     * subContent is private and read through getSubContent. The no-argument constructor sets both
     * fields to empty strings.
     */
    data class NotificationContent(val content: String, private val subContent: String) {
        constructor() : this("", "")

        fun getSubContent(): String = subContent
    }
}
