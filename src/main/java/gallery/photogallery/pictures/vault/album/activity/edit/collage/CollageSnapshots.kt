package gallery.photogallery.pictures.vault.album.activity.edit.collage

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** One recorded state of the collage: each piece's photo path and filter, by the piece's id. */
class CollageSnapshot(val paths: Map<Int, String>, val filters: Map<Int, FilterProperty>)

/** Holds the collage's recorded states while the editor runs. */
class PreviewActivity {
    object SnapshotHolder {
        private val items = ArrayList<CollageSnapshot>()

        @JvmStatic
        fun getItems(): MutableList<CollageSnapshot> = items
    }
}

/**
 * Records the collage's current state into [items], keeping the newest [maxCount], and then calls
 * [onDispatchComplete].
 */
fun HistoryRecordClickAction(
    onDispatchComplete: () -> Unit,
    collageView: CollageLayout,
    maxCount: Int,
    activity: EditorCollageActivity,
    items: MutableList<CollageSnapshot>,
): suspend () -> Unit = {
    try {
        if (!activity.isFinishing) {
            val pieces = collageView.getPieceList()
            items.add(
                CollageSnapshot(
                    pieces.associate { it.timestamp to it.label },
                    pieces.mapNotNull { p -> (p.filters.second as? FilterProperty)?.let { p.timestamp to it.clone() } }.toMap()
                )
            )
            while (items.size > maxCount) items.removeAt(0)
        }
    } finally {
        onDispatchComplete()
    }
}
