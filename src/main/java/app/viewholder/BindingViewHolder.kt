/*
 * A list view holder that also keeps its view binding, exposed to Java as a plain field.
 */
package app.viewholder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import androidx.viewbinding.ViewBinding

class BindingViewHolder<VB : ViewBinding>(binding: VB, view: View) : BaseViewHolder(view) {
    @JvmField
    val binding: VB = binding
}
