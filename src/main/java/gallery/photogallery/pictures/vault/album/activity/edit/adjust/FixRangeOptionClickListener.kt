package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import adapter.ItemAdapter
import android.annotation.SuppressLint
import android.view.View

/** A tap on a local-adjust option in the list: selects it as the user's choice and redraws the list. */
class FixRangeOptionClickListener(
    private val helper: FixRangeRVHelper,
    private val option: AdjustOptionPart,
    private val adapter: ItemAdapter,
) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        helper.selectOption(option, true)
        adapter.notifyDataSetChanged()
    }
}
