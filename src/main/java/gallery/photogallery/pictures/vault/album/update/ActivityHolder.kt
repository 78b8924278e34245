package gallery.photogallery.pictures.vault.album.update

import androidx.activity.ComponentActivity

internal class ActivityHolder(val activity: ComponentActivity)
