/*
 * Provides two-argument steps selected by kind, used as fold or comparison operations. Kind 0
 * keeps the first ThreadContextElement a fold meets. Kind 5 orders media by modification time, and
 * kind 4 binds an unlock-result folder row. The last kind joins context elements into one
 * comma-separated string.
 */
package app.threadcontext

import app.selector.ItemGroup
import app.selector.JunkItem
import com.selvovan.room.bean.MediumBean
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ItemUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultItemData
import adapter.ItemAdapter
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class FindElementFunction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(acc: Any?, elem: Any?) = when (kind) {
        // Once an element is held, later ones are ignored. A fold starting from null therefore
        // returns the earliest ThreadContextElement in fold order, or null when there is none.
        0 -> {
            // Keeps the first thread context element found
            val ele = acc as ThreadContextElement<*>?
            ele ?: (elem as? ThreadContextElement<*>)
        }
        // 1: InMobi internals; 6: kotlinx.coroutines internals. Both are reached only inside those
        // libraries.
        1, 6 -> throw UnsupportedOperationException("FindElementFunction kind $kind")
        2 -> {
            val group = acc as ItemGroup
            val junk = elem as JunkItem
            JunkScanActivity.Starter
            Unit
        }
        3 -> {
            val url = acc as Boolean
            val currentLoadWorkerIndex = elem as String
            Unit
        }
        4 -> {
            val pattern = acc as ItemAdapter.BindingHolder
            val name = UnlockResultFolderDialog.TAG
            // Rows whose data is not UnlockResultItemData are left unbound.
            if (elem is UnlockResultItemData) {
                CommonHelper.bindFolderItem(pattern.getBinding() as ItemUnlockResultFolderBinding, elem)
            }
            Unit
        }
        // Comparing elem to acc reverses the natural order, so newer lastModified values sort
        // first. For example, acc 5 and elem 9 give 1, which places acc after elem.
        5 -> (elem as MediumBean).lastModified.compareTo((acc as MediumBean).lastModified)
        else -> {
            (acc as String).run {
                val element = elem as CoroutineContext.Element
                // Starting from an empty string, elements A then B give "A" and then "A, B".
                if (isEmpty()) element.toString() else "$acc, $element"
            }
        }
    }
}
