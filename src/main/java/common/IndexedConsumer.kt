package common

import callback.ArrangeListCallback
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel
import java.io.File

/** 23: collects the file names of a batch that already stand in the MoveCopyModel's destination (name conflicts). */
class IndexedConsumer(private val kind: Int, private val target: Any?, private val out: MutableList<String>) :
    ArrangeListCallback {
    override fun onBatch(list: List<*>) {
        val model = target as MoveCopyModel
        for (name in list) {
            if (name is String && name.isNotEmpty() && File(model.destinationDir, name).exists()) out.add(name)
        }
    }
}
