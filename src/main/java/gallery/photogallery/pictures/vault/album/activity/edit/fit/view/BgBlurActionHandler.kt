/*
 * Chooses between two behaviours by the type number given at construction. Type 0 closes the
 * current fit panel, opens the add-image panel and logs an event. Any other type binds one row of
 * the background blur list. The fragment supplies the view model, the lifecycle scope and the card
 * styling, so the handler keeps no state beyond those two references.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import analytics.EventTracker
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ItemBgBlurBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import adapter.ItemAdapter

class BgBlurActionHandler(private val fragment: BgBlurFragment, private val type: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (type) {
            0 -> {
                fragment.viewModel.postEvent(FitAction.Dismiss)

                // showAddImagePanel runs in a coroutine on the fragment's lifecycleScope, so it is
                // cancelled if the fragment's lifecycle is destroyed before it runs.
                fragment.lifecycleScope.launch {
                    fragment.showAddImagePanel()
                }
                EventTracker.logEditFit(CommonHelper.decodeString("", ""))
            }
            else -> {
                // p must be the adapter's BindingHolder, and its item and binding must be a
                // BgBlurItem and an ItemBgBlurBinding; anything else throws ClassCastException
                // here.
                val holder = p as ItemAdapter.BindingHolder
                val item = holder.item as BgBlurItem
                val binding = holder.binding as ItemBgBlurBinding
                val image = binding.blurImage
                val path = item.path

                // A null or empty path shows the ic_bg_blur_add icon instead of loading a picture.
                if (!path.isNullOrEmpty()) {
                    ImageLoadHelper.loadPlainImage(image, path)
                } else {
                    image.setImageResource(R.drawable.ic_bg_blur_add)
                }

                // The card stroke follows the item's isSelected flag on every bind.
                fragment.setCardStroke(binding.blurCard, item.isSelected)
            }
        }
        return Unit
    }
}
