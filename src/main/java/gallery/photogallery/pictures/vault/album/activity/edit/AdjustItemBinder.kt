/*
 * Sets up each adjust row of an item list: invoke reads the row's binding, calls a method on the
 * layout manager of the helper's redo view, and gives the row's click view a listener built from
 * the helper, holder and adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.clean.EditClickListener
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import adapter.ItemAdapter

class AdjustItemBinder : Function2<ItemAdapter.BindingHolder, Int, Unit> {
    private val helper: AdjustRVHelper
    private val adapter: ItemAdapter

    constructor(
        helper: AdjustRVHelper,
        adapter: ItemAdapter
    ) {
        this.helper = helper
        this.adapter = adapter
    }

    override fun invoke(holder: ItemAdapter.BindingHolder, position: Int) {
        val binding: EditorItemAdjustBinding =
            holder.getBinding() as EditorItemAdjustBinding
        // The cast throws if this layout manager is of another type; a null passes the cast but
        // makes the !! below throw.
        val layoutManager =
            helper.binding.redoView.layoutManager as HoverLinearLayoutManager?
        layoutManager!!.i(true)

        // Each bind sets a new listener, which replaces the one left on a reused row.
        binding.clickView.setOnClickListener(EditClickListener(helper, 1, holder, adapter))
    }
}
