/*
 * Row holder for one file child, keeping its binding and the adapter that created it.
 */
package phone.cleaner.cache.junk.clean

import holder.ChildModel
import phone.cleaner.cache.junk.databinding.JunkApkItemBinding

class ApkViewHolder(val binding: JunkApkItemBinding) : ChildModel(binding.rootLayout) {
    var adapter: JunkAdapter? = null
}
