/*
 * Holds the binding for one junk list row and an optional adapter callback.
 */
package phone.cleaner.cache.junk.clean

import phone.cleaner.cache.junk.databinding.JunkItemBinding
import holder.ChildModel

class JunkItemViewHolder(val binding: JunkItemBinding) : ChildModel(binding.root) {
    @kotlin.jvm.JvmField
    var callback: JunkAdapter? = null
}
