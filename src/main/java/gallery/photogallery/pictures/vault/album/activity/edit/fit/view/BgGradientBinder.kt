/*
 * Acts as a one-argument callback for the gradient background list, with the constructor mode
 * choosing its job. Mode 0 styles a DividerConfig with a pixel size and a color read from
 * resources. Any other mode fills one gradient row from its holder, reading the fragment's image
 * list by position and the item's selected, loaded and availability flags.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import com.selvovan.util.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ItemBgGradientBinding
import recycler.DividerConfig
import adapter.ItemAdapter

// mode 0 configures the list divider, any other mode binds a gradient item
class BgGradientBinder(
    private val fragment: BgGradientFragment,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(target: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 receives anything other than a
                // DividerConfig.
                val config = target as DividerConfig
                config.setDivider(
                    fragment.requireContext().resources.getDimensionPixelSize(2131165439)
                )
                config.drawable = ColorDrawable(fragment.resources.getColor(2131099929))
            }

            else -> {
                with(fragment) {
                    val holder = target as ItemAdapter.BindingHolder
                    val item = holder.item as BgGradientItem
                    val binding = holder.binding as ItemBgGradientBinding
                    // The holder position indexes fragment.images directly, so that list must
                    // cover every adapter position.
                    binding.gradientIcon.setImageResource(images.value[holder.position])
                    binding.gradientCard.setStrokeColor(
                        if (item.selected) ResourcesCompat.getColor(resources, R.color.progressColor, null)
                        else ResourcesCompat.getColor(resources, R.color.item_defualt_stroke, null)
                    )
                    // Shown only when the item is neither available nor loaded, for example a
                    // remote item that is not cached yet.
                    binding.selectIcon.setVisibleOrGone(!item.isAvailable && !item.loaded)
                    binding.root.findViewById<android.view.View>(R.id.indicator_2).setVisibleOrGone(item.loaded)
                }
            }
        }
    }
}
