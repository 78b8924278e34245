/*
 * Function0 that walks the filter properties the image manager returns for ids and builds a suffix
 * from each filter's name and template name. For a non-empty suffix it adds the entry's key to
 * pendingIds and logs add_filter_save plus that suffix.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.addimage.AddImageManager
import kotlin.Function0 as NullaryFunction

class FilterSaveTask(
    val helper: AddImageRVHelper,
    val ids: ArrayList<Long>,
) : NullaryFunction<Any> {

    override fun invoke(): Any {
        for (entry in helper.imageManager.getFilterProperties(ids)) {
            val template = AddImageManager.getTemplateName(entry.value.name)
            // A null suffix throws NullPointerException here and stops the loop.
            val key = AnalyticsLogger.buildSuffix(entry.value.name, template)!!
            if (key.length > 0) {
                helper.pendingIds.add(entry.key)
                AnalyticsLogger.logEditAdd("add_filter_save$key")
            }
        }
        return Unit
    }
}
