/*
 * Handles scan updates chosen by kind. Kind 0 takes a group paired with a scanned entry, redraws
 * that group's row and shows the folder name or item path as status text. Each item path is also
 * queued in pendingItems, which ScanProgressListener later samples at random. Any other kind
 * copies an Int into both progress bars.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import app.selector.ItemGroup
import app.selector.JunkFolder
import app.selector.JunkItem
import debug.DebugLog
import base.UnitValue

class ScanUpdateHandler(
    private val kind:     Int,
    private val activity: JunkScanActivity,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any = when (kind) {

        0 -> {
            val (group, junkItem) = p1 as Pair<ItemGroup, Any?>
            activity.adapter.let { a ->
                a.notifyItemChanged(a.groups.items.indexOf(group))
            }
            val name: String? = when (junkItem) {
                is JunkFolder -> junkItem.name.also {
                    DebugLog.log("ScanAppName--${junkItem.name}")
                }
                is JunkItem   -> junkItem.path.also {
                    DebugLog.log("ScanPath--${junkItem.path}")
                    activity.pendingItems.add(junkItem.path)
                }
                else -> return UnitValue
            }
            if (name != null) {
                activity.binding.statusText.text = name
            }
            UnitValue
        }

        else -> { activity.run {
            val progress = p1 as Int
            binding.scanProgress.progress = progress
            binding.junkProgressBar.progress = progress
            UnitValue
        } }
    }

}
