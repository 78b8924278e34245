package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView

class RecyclerDetachCallback(val helper: AddImageRVHelper) : MyRecyclerView.TouchListener {

    // Stops the running scroll animation and detaches this listener
    override fun onUserTouch() {
        helper.addImagePanel.recyclerView.setListener(null)
        helper.animator?.cancel()
    }
}
