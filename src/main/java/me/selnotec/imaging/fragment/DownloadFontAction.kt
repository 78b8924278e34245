/*
 * Starts a font download for one list row when invoked, by switching the row from its download
 * icon to a progress card, asking the view model to download, and logging an analytics event.
 */
package me.selnotec.imaging.fragment

import com.muzi.easyrv.BindingAdapter
import analytics.Analytics
import me.selnotec.imaging.databinding.ItemImgFontBinding
import me.selnotec.imaging.utils.FontItem
import viewext.hide
import viewext.show

class DownloadFontAction(
    private val fragment: SubFontFragment,
    private val binding: ItemImgFontBinding,
    private val font: FontItem,
    private val holder: BindingAdapter.BindingViewHolder,
    private val trackEnd: String
) :
    () -> Unit {
    override fun invoke() {
        // The safe cast yields null when the parent is not a FontFragment, so the flag reset is
        // skipped.
        val r = (fragment.parentFragment as? FontFragment)
        r?.initialized = false
        binding.fontDownload.hide()
        binding.cardDownload.show()
        // The `!!` throws if the font has no httpManager, so nothing below it runs in that case.
        fragment.viewModel.download(font.httpManager!!, font, holder.f)
        font.httpManager?.downloading = true
        holder.c.notifyItemChanged(holder.d())

        Analytics.logEvent("edit_text__font_download", listOf(trackEnd))
    }
}
