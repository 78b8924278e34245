package recyclers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter

/** Sets up the horizontal item lists of the editor panels. */
object RecyclerSetup {

    /** A horizontal list with [spacing] px between its items; the add-image items' click hovers it to the tapped one. */
    fun configure(recyclerView: RecyclerView, spacing: Int) {
        recyclerView.layoutManager = HoverLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacing
            }
        })
    }

    /** A new ItemAdapter, set up by [block], as the list's adapter. */
    fun bindAdapter(recyclerView: RecyclerView, block: ItemAdapter.() -> Unit): ItemAdapter =
        ItemAdapter().apply(block).also { recyclerView.adapter = it }
}
