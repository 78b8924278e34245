package gallery.photogallery.pictures.vault.album.activity.welcome

import androidx.activity.OnBackPressedCallback

class BackPressCallback(
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        // Back presses are ignored while this callback is enabled.
    }
}
