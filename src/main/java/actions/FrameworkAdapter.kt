package actions

import android.view.View
import app.clean.ClickListener
import app.viewholder.SimilarViewHolder
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter

/**
 * 0: the footer of a group on the similar-photos list; it acts as the group's title does
 * ([ClickListener] kind 0) on the group its [holder] shows.
 */
class FrameworkAdapter(
    private val kind: Int,
    private val adapter: BaseQuickSingleAdapter<*, *>,
    private val holder: SimilarViewHolder<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val group = adapter.data.getOrNull(holder.absoluteAdapterPosition) ?: return
        ClickListener(adapter, group, holder, kind).onClick(view)
    }
}
