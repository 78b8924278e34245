package app.viewholder

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row holder that keeps the row's view binding (BaseQuickSingleAdapter sets it). */
class SimilarViewHolder<VB : ViewBinding>(view: View) : BaseViewHolder(view) {
    lateinit var binding: VB
}
