package app.binding

import android.view.View
import adapter.ItemAdapter
import com.bumptech.glide.Glide
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternItem
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternBinding

// Item binders of the editor's lists in one class; kind selects which body runs.
class BindingDispatcher(private val target: Any, private val kind: Int) : (ItemAdapter.BindingHolder) -> Unit {
    override fun invoke(holder: ItemAdapter.BindingHolder) {
        when (kind) {
            // A background pattern: its thumbnail and name, the VIP badge, the selection stroke,
            // the download mark until its files are here and the progress while they download.
            17 -> {
                val fragment = target as BgPatternFragment
                val item = holder.getModel() as BgPatternItem
                val binding = holder.getBinding() as ItemBgPatternBinding
                val source = if (item.isLocal) "file:///android_asset/${item.localPath}" else item.remoteUrl
                Glide.with(binding.imageView).load(source).into(binding.imageView)
                binding.textView.text = item.name
                binding.firstImage.visibility = if (item.isVip) View.VISIBLE else View.GONE
                binding.materialCard.setStrokeColor(
                    fragment.resources.getColor(if (item.selected) R.color.color_selected_item else R.color.white_10)
                )
                binding.secondImage.visibility = if (item.loading || item.failed) View.GONE else View.VISIBLE
                binding.progressIndicator.visibility = if (item.failed) View.VISIBLE else View.GONE
            }
            else -> throw IllegalStateException("no BindingDispatcher of kind $kind")
        }
    }
}
