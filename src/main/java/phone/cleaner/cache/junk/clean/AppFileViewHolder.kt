/*
 * Row holder for one wrapped item child, keeping its binding and the adapter that created it.
 */
package phone.cleaner.cache.junk.clean

import holder.ChildModel
import phone.cleaner.cache.junk.databinding.JunkAppFileItemBinding

class AppFileViewHolder(val binding: JunkAppFileItemBinding) : ChildModel(binding.rootLayout) {
    var adapter: JunkAdapter? = null
}
