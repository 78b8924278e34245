package app.media.query

import android.view.View
import adapter.ItemAdapter
import me.selnotec.imaging.databinding.ItemImgFontBinding
import me.selnotec.imaging.fragment.FontItemClickListener
import me.selnotec.imaging.fragment.SubFontFragment
import me.selnotec.imaging.utils.FontInfo

// Item binders of the editor's lists in one class; kind selects which body runs.
class FunctionAdapter(
    val key: String,
    val kind: Int,
    val owner: Any,
    val items: List<*>
) : (ItemAdapter.BindingHolder) -> Unit {
    override fun invoke(holder: ItemAdapter.BindingHolder) {
        when (kind) {
            // A font cell: its icon and name, the VIP badge, the download mark until the font is
            // on the device, the progress while it downloads; a tap picks or downloads the font.
            3 -> {
                val fragment = owner as SubFontFragment
                val font = holder.getModel() as FontInfo
                val binding = holder.getBinding() as ItemImgFontBinding
                val context = holder.context
                val icon = context.resources.getIdentifier(font.iconName, "drawable", context.packageName)
                if (icon != 0) binding.thumbnail.setImageResource(icon) else binding.thumbnail.setImageDrawable(null)
                binding.title.text = font.name
                binding.badge.visibility = if (font.isVip) View.VISIBLE else View.GONE
                binding.iconView.visibility = if (font.isBuiltIn || font.isDownloading) View.GONE else View.VISIBLE
                binding.indicator.visibility = if (font.isDownloading) View.VISIBLE else View.GONE
                @Suppress("UNCHECKED_CAST")
                binding.root.setOnClickListener(
                    FontItemClickListener(fragment, key, font, items as List<FontInfo>, holder, binding)
                )
            }
            else -> throw IllegalStateException("no FunctionAdapter of kind $kind")
        }
    }
}
