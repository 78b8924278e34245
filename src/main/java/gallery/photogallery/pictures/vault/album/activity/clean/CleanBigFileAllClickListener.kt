/*
 * Click handler on the junk clean screen that marks bigFileClicked on the activity and logs a
 * deep-clean analytics event. It then opens CleanBigFileListActivity with two Boolean extras, both
 * set to true. Last, it posts an event on LiveEventBus, after startActivity has been called.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsLogger
import click.ClickListener
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity

class CleanBigFileAllClickListener(val activity: JunkCleanActivity) : ClickListener() {

    override fun onClick(view: View) {
        activity.bigFileClicked = true
        AnalyticsLogger.logDeepClean(StringLookup.decodeString(
            "",
            ""
        ))
        val bundle = Bundle().apply {
            // This first extra is true here, while CleanBigFileClickListener puts false under the
            // same lookup arguments; that value is the only difference between the two listeners.
            putBoolean(StringLookup.decodeString(
                "",
                ""
            ), true)

            putBoolean(StringLookup.decodeString("", ""), true)
        }
        activity.startActivity(CleanBigFileListActivity::class.java, bundle)
        LiveEventBus.get().with(StringLookup.decodeString("", ""))
            .post(StringLookup.decodeString("", ""))
    }
}
