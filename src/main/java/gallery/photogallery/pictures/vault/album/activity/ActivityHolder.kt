package gallery.photogallery.pictures.vault.album.activity

import androidx.activity.ComponentActivity

/** Holds the activity a dialog or view model acts for. */
class ActivityHolder(@JvmField val activity: ComponentActivity)
