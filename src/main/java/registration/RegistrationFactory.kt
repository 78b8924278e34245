package registration

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.listActivity.SnapshotRegistry

/** Draws an item view into a bitmap and keeps it in the registry under its adapter position. */
class RegistrationFactory(
    private val id: Int,
    private val registry: SnapshotRegistry,
    private val recyclerView: RecyclerView
) : (View) -> Bitmap? {
    override fun invoke(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        registry.put(recyclerView.getChildAdapterPosition(view), bitmap)
        return bitmap
    }
}
