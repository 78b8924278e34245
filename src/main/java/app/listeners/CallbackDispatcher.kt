/*
 * One object implements three listener interfaces, and the constructor's kind selects which branch
 * runs. The target, first and second values carry whatever each branch casts them to. For kind 8,
 * the consumer branch passes a confirmed rename from the folder-name dialog to the dialog's
 * callback. The insets branch stores the status bar height in a shared IntRef and runs a one-time
 * Int callback, and the emitter branch moves a set of private items into the folder named by
 * second while posting progress events; kinds without a branch throw
 * UnsupportedOperationException.
 */
package app.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import functions.ConsumerCallback
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback
import gallery.photogallery.pictures.vault.album.viewmodel.MediaListLoader
import kotlin.jvm.internal.Ref
import reactive.DataCallback
import reactive.Emitter
import app.editor.support.PrivateDataUtil
import app.editor.support.IndexedLabel as ProgressEvent
import app.analytics2.ScreenEventTracker

/**
 * Shared callback object; [kind] selects which callback body runs for the
 * listener interfaces that switch on it.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : OnApplyWindowInsetsListener,
    ConsumerCallback,
    DataCallback {
    // Members and supertypes this class also had for ad, analytics, camera, media and Firebase
    // Remote Config internals (paid-event reports, postbacks, config updates) are reached only
    // inside those libraries and are left out.

    override fun accept(param: Any?) {
        when (kind) {
            8 -> {
                val confirmed = param as Boolean
                val dialog = target as FolderNameDialog
                if (confirmed) {
                    // The tracker is called before the listener check, so the event is logged even
                    // when the dialog has no callback; first and second go to onRename in that
                    // order.
                    ScreenEventTracker.logStart()
                    val listener = dialog.callback
                    if (listener != null) {
                        listener.onRename(first as String, second as String)
                    }
                }
            }
            // Any other kind (an edited photo's save result): no caller of this program builds it.
            else -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
        }
    }

    /**
     * Outside kind 7, target must be an IntRef, first a BooleanRef and second an (Int) -> Unit.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // 7 (a top bar's insets): no caller of this program builds it.
            7 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                // Stores the status bar height and reports it once when it first becomes positive.
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                (target as Ref.IntRef).element = top
                // A zero inset still updates the IntRef but does not count as reported, so a later
                // positive value still triggers the callback.
                if (top > 0) {
                    val reported = first as Ref.BooleanRef
                    if (!reported.element) {
                        (second as (Int) -> Unit).invoke(top)
                        // The flag lives in the shared BooleanRef, so any listener holding the
                        // same ref also stops reporting.
                        reported.element = true
                    }
                }
                // The insets are returned unchanged, so this listener consumes none of them.
                return insets
            }
        }
    }

    override fun emit(emitter: Emitter) {
        when (kind) {
            // 10 (pinning folders) and 12 (syncing a page's selection): no caller of this program
            // builds these kinds.
            10, 12 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                // Here target is the view model, first is a HashSet of ImageBean and second is the
                // destination folder name.
                val model = target as PrivateViewModel
                val beans = ArrayList<Any?>(first as HashSet<*>)
                // If the set is empty, the emitter receives neither a value nor completion.
                if (!ListUtil.isEmpty(beans)) {
                    val names = ArrayList<String>()
                    val media = ArrayList<Any>()
                    // The first bean decides the mode for the whole batch: with a directoryBean
                    // every bean is read as a folder and queried by folder name, otherwise each is
                    // read as an image and queried by path.
                    if ((beans[0] as ImageBean).directoryBean != null) {
                        for (i in beans.indices) {
                            names.add((beans[i] as ImageBean).directoryBean.folderName)
                        }
                        // The media list is read directly after these query calls return.
                        PrivateDataUtil.queryByPaths(names, MediaListFiller(media, 4))
                    } else {
                        for (i in beans.indices) {
                            names.add((beans[i] as ImageBean).imageBean.path)
                        }
                        PrivateDataUtil.queryByPaths(names, MediaListLoader(media, 2))
                    }
                    if (ListUtil.isNotEmpty(media)) {
                        // The first event reports zero progress against the item count; for
                        // example, three media post 0 of 3 with the formatted message.
                        val progress = ProgressEvent()
                        progress.message = CompatUtil.formatString(2131886911, second as String)
                        progress.total = media.size
                        progress.current = 0
                        LiveEventBus.get().with(ProgressEvent::class.java.name).post(progress)
                        if (ListUtil.isNotEmpty(media)) {
                            val folderName = second as String
                            val moved = ArrayList<Medium>()
                            for (i in media.indices) {
                                val medium = media[i] as Medium
                                // Each item gets its own current timestamp, so the items in one
                                // batch can differ slightly.
                                medium.folderName = folderName
                                medium.lastModified = System.currentTimeMillis()
                                moved.add(medium)
                            }
                            PrivateDataUtil.batchProcessMedium(moved, MultiCallbackHub(4))
                            // The model reloads its images right after the batch update is handed
                            // off.
                            model.loadImagesAsync(true)
                            // In folder mode, the source folders are deleted except the
                            // destination: names [A, B, C] moved into B delete A and C.
                            if ((beans[0] as ImageBean).directoryBean != null) {
                                try {
                                    val index = names.indexOf(folderName)
                                    if (index >= 0) {
                                        names.removeAt(index)
                                    }
                                    // Any exception from the deletion is swallowed, so the final
                                    // progress event and the true result are still posted.
                                    PrivateDataUtil.batchDeletePaths(names, SwitchableCallback(28))
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                        // Posting one of one marks the progress as finished.
                        LiveEventBus.get().with(ProgressEvent::class.java.name).post(ProgressEvent(1, 1))
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        // When the queries find no media, nothing is moved, no progress is posted,
                        // and false is emitted.
                        emitter.onNext(false)
                        emitter.onComplete()
                    }
                }
            }
        }
    }
}
