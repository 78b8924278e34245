/*
 * Holds one app row and reports long clicks on it: onLongClick passes the bound junkGroup and
 * sizeSelector to the adapter's onItemLongClick. Without junkGroupAdapter the click is not
 * consumed; otherwise it is consumed even when no callback is set.
 */
package phone.cleaner.cache.junk.clean

import android.view.View
import holder.ChildModel
import phone.cleaner.cache.junk.databinding.JunkAppItemBinding
import app.selector.ItemGroup
import app.selector.JunkItem

class AppViewHolder(
    val binding: JunkAppItemBinding,
    val whiteListChangeListener: (String, Boolean) -> Unit
) : ChildModel(binding.rootLayout), View.OnLongClickListener {

    lateinit var junkGroup: ItemGroup
    var junkGroupAdapter: JunkAdapter? = null
    var sizeAdapter: JunkAdapter? = null
    lateinit var sizeSelector: app.selector.FilterState

    override fun onLongClick(view: View): Boolean {
        val adapter = this.junkGroupAdapter ?: return false
        val group = this.junkGroup
        val item = this.sizeSelector
        val callback = adapter.onItemLongClick
        callback?.invoke(group, item)
        return true
    }
}
