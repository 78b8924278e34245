package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.view.View

/** The list screens' click dispatcher under the name the SD-card permission sheet uses (kind 29: its confirm). */
class ActionClickListener(target: Any, kind: Int) : View.OnClickListener by DispatchingClickListener(target, kind)
