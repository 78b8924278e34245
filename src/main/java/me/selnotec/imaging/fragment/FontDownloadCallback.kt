/*
 * Runs a confirmed font download for one grid row. It unblocks the parent FontFragment, swaps the
 * row's thumbnail for its progress card and starts the download through the view model. It then
 * marks the font as downloading, rebinds the row and records the event.
 */
package me.selnotec.imaging.fragment

import app.ui.text.hideView
import app.ui.text.showView
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.databinding.ItemImgFontBinding
import me.selnotec.imaging.utils.FontInfo
import adapter.ItemAdapter

class FontDownloadCallback(
    val owner: SubFontFragment,
    val binding: ItemImgFontBinding,
    val font: FontInfo,
    val holder: ItemAdapter.BindingHolder,
    val fontName: String
) : () -> Unit {

    override fun invoke() {
        (owner.parentFragment as? FontFragment)?.isBlocked = false
        binding.thumbnail.hideView()
        binding.cardView.showView()
        // The font's downloader must already exist or `!!` throws; FontItemClickListener creates
        // it before it builds this callback.
        owner.viewModel.downloadFont(font.downloader!!, font, holder.context)
        font.downloader?.done = true
        // Set before the rebind, so the row binds as in progress and shows its indicator.
        font.isDownloading = true
        holder.adapter.notifyItemChanged(holder.bindingPosition)
        ImageEditorConfig.ImageEventTracker.track("edit_text__font_download", listOf(fontName))
    }
}
