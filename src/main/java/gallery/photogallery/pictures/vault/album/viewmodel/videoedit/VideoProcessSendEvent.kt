/*
 * Publishes the result of a saved video, or refreshes imageBean if the view model is already
 * initialized. When it is initialized, nothing is posted and imageBean is rebuilt from the
 * database record for previousMedium, or set to null.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import com.ga.editor.basecommon.liveeventbus.LiveEventBus

internal suspend fun VideoProcessViewModel.sendEvent(newPath: String) {
    val medium = previousMedium
    if (isInitialized) {
        imageBean = medium?.let {
            AppDatabase.Holder.instance.tagDao().findByPath(it.path)?.createImageBeanOne()
        }
        return
    }
    if (medium != null) {
        val mediumBean = AppDatabase.Holder.instance.tagDao().findByPath(medium.path)
        // If the medium has no database record, no event is posted at all.
        if (mediumBean != null) {
            val imageBeanOne = mediumBean.createImageBeanOne()
            val iB = ImageBean::class.java.name
            LiveEventBus.get().with(iB).post(imageBeanOne)
        }
    } else {
        // With no previous medium, only the new path is posted, under a key produced by
        // StringCodec.
        val s_ = StringCodec.decode("", "")
        LiveEventBus.get().with(s_).post(newPath)
    }
}
