package app.threadcontext

import app.selector.ItemGroup
import app.selector.JunkItem
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ItemUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultItemData
import adapter.ItemAdapter
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.v_2
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class FindElementFunction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(acc: Any?, elem: Any?) = when (kind) {
        0 -> {
            // Keeps the first thread context element found
            val ele = acc as ThreadContextElement<*>?
            ele ?: (elem as? ThreadContextElement<*>)
        }
        1 -> {
            TimeoutConfigurations.a(acc as JSONObject, elem as Int)
        }
        2 -> {
            val group = acc as ItemGroup
            val junk = elem as JunkItem
            JunkScanActivity.starter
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
            if (elem is UnlockResultItemData) {
                CommonHelper.bindFolderItem(pattern.getBinding() as ItemUnlockResultFolderBinding, elem)
            }
            Unit
        }
        5 -> (elem as MediumBean).lastModified.compareTo((acc as MediumBean).lastModified)
        6 -> (acc as Boolean) || elem as CoroutineContext.Element is v_2
        else -> {
            (acc as String).run {
                val element = elem as CoroutineContext.Element
                if (isEmpty()) element.toString() else "$acc, $element"
            }
        }
    }
}
