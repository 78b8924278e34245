package app.async

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.dispatch5.StorageUtils
import gallery.photogallery.pictures.vault.album.adapter.ImageProvider

/**
 * One small job of a screen, picked by [id] for [receiver]:
 * 5 the editor's guide has faded out: it leaves its parent;
 * 23 a photo was picked in a list opened by another app: the list returns it to that app and closes;
 * 17 the arrange list's selection is handed on (as a set) to open its edit menu.
 */
class ForwardingCallback(
    private val receiver: Any?,
    private val id: Int,
) : Runnable, ImageProvider.ThirdPartyPickListener, io.reactivex.ObservableOnSubscribe<Any> {

    override fun run() {
        when (id) {
            5 -> {
                val view = receiver as View
                (view.parent as? ViewGroup)?.removeView(view)
            }
            else -> throw IllegalStateException("no action for case $id")
        }
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (id) {
            17 -> {
                val model = receiver as gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
                emitter.onNext(HashSet<Any?>(model.selectedItems))
                emitter.onComplete()
            }
            else -> throw IllegalStateException("no action for case $id")
        }
    }

    override fun onPathPicked(path: String?) {
        val activity = receiver as Activity
        if (path.isNullOrEmpty()) return
        val data = Intent().apply {
            setData(StorageUtils.getContentUri(activity, path, null))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
