/*
 * On the first global layout, publishes the view's height to stateLiveData of the activity-scoped
 * FitViewModel and then stops listening.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel

class BgColorLayoutListener(private val view: View, private val fragment: BgColorFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from publishing the height again.
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        fragment.activity?.let {
            ViewModelProvider(it).get(FitViewModel::class.java).stateLiveData.value=view.height
        }
    }
}
