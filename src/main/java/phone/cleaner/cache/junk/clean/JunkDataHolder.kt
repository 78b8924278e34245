/*
 * Holds the shared list of junk groups and counts the distinct paths of selected files in it.
 * setJunkGroups and selectedFileCount lock the same object, so a count does not overlap a
 * replacement made through setJunkGroups.
 */
package phone.cleaner.cache.junk.clean

import app.selector.ItemGroup
import app.selector.JunkFolder
import app.selector.JunkItem
import java.util.LinkedHashSet

object JunkDataHolder {
    @JvmField
    val junkGroups = ArrayList<ItemGroup>()

    @Synchronized
    fun setJunkGroups(groups: ArrayList<ItemGroup>) {
        junkGroups.clear()
        junkGroups.addAll(groups)
    }

    @JvmStatic
    val selectedFileCount: Int
        get() = synchronized(this) {
            // The set collapses duplicate paths: a non-deletable item counts by its own path when
            // its state is 1, and a deletable item is cast to JunkFolder and counts each checked
            // child.
            val ids = LinkedHashSet<String>()
            for (group in junkGroups) {
                if (group.children.size > 0) {
                    for (junkItem in group.children) {
                        junkItem.getSize()
                        if (!junkItem.isDeletable() && junkItem.getCheckedState() == 1) {
                            ids.add(junkItem.getPath())
                        } else if (junkItem.isDeletable()) {
                            val folder = junkItem as JunkFolder?
                            for (fileItem in folder!!.children) {
                                if (fileItem.checked) {
                                    ids.add(fileItem.getPath())
                                }
                            }
                        }
                    }
                }
            }
            ids.size
        }
}
