/*
 * A kind-tagged callback that serves as an Rx consumer, an emitter source, a batch callback and a
 * set of plain action hooks. The constructor's kind picks the branch, and target and arg carry the
 * objects that branch casts and works on. After a folder rename, the consumer path closes the
 * folder menu and posts a bus event. onAction logs an analytics event and opens the lock change
 * screen, and onItemDone reports per-item progress and sends one refresh after the last item.
 * subscribe renames a file, syncs the media store and emits the outcome, while onBatch loads the
 * visible media of some folders into a list.
 */
package app.dispatch

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.EventBus
import app.base.ToastHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.dialog.ChangeLockBottomPopupWindow
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import app.analytics.AnalyticsLogger
import app.editor.support.PrivateDataUtil
import app.dispatch5.PathUtil
import callback.ArrangeListCallback
import com.ga.editor.basecommon.baseUtil.MainHandler
import app.editor.support.IndexedLabel as ProgressEvent
import reactive.Emitter
import rx.EmitterSource
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import androidx.camera.core.CameraX

/**
 * Each entry point casts target and arg to the types its kind expects, so a mismatched pairing
 * fails with ClassCastException when that entry point runs.
 */
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : EmitterSource<Any?>,
    io.reactivex.functions.Consumer<Any?>, ArrangeListCallback {
    // The members this class also had for InMobi billing reports, myTarget banners, CameraX zoom
    // futures, Firebase component registration and media3 track selection and transformer listeners
    // are reached only inside those libraries and are left out; so is the result callback of a kind
    // that no caller of this program builds.

    override fun accept(value: Any?) {
        // Every kind other than 12 and 16 takes the else branch, so any such kind has target cast
        // to MoreClickModel and arg cast to String.
        when (kind) {
            // 12 (an edit-mode delete result) and 16 (a move-list dialog's data): no caller of this
            // program builds these kinds.
            12, 16 -> throw UnsupportedOperationException("ActionDispatcher kind $kind")
            else -> {
                val model = target as MoreClickModel
                // The toast comes first, so it is already shown if the later cast of arg fails.
                ToastHelper.show(2131232035, 2131232473, CompatUtil.getString(2131887215))
                // Kind 17: the private folder was renamed to [arg].
                model.listener?.onPathChanged(arg as String)
                // A safe call, so dismissal is skipped when the model holds no menu dialog.
                model.menuDialog?.dismiss()
                // The bus post runs last, after the listener has received the new path.
                EventBus.get()
                    .with(StringCodec.decode("", ""))
                    .post(StringCodec.decode("", ""))
            }
        }
    }

    /** Kind 18: the lock-type popup's choice opens the lock change screen. */
    fun onAction() {
        val model = target as MoreClickModel
        val prefix = StringCodec.decode("", "")
        val first: String
        val second: String
        // A lockType of 1 picks the first pair and any other value picks the second; the decoded
        // pair is appended to prefix to form the event name.
        if ((arg as ChangeLockBottomPopupWindow).lockType == 1) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        AnalyticsLogger.logEvent(prefix + StringCodec.decode(first, second))
        // activity!! throws if the model holds no activity, and by then the event has already been
        // logged.
        LockerEnterActivity.startEnterChangeLock(model.activity!!, true)
    }

    /**
     * Called once per finished item with a zero-based index. done turns it into a count, so with
     * total 3 the calls with index 0, 1 and 2 give 1, 2 and 3, and only the last sends the
     * refresh.
     */
    fun onItemDone(index: Int, total: Int, path: String?, newPath: String?) {
        val done = index + 1
        // The same event instance is changed and posted again on each call, keyed on its class
        // name, so a subscriber holding it sees later values of current.
        val progress = target as ProgressEvent
        progress.current = done
        EventBus.get().with(ProgressEvent::class.java.name).post(progress)
        @Suppress("UNCHECKED_CAST")
        val movedPaths = arg as ArrayList<Any?>
        // newPath is added even when null, and the list in arg grows across calls, so all items of
        // one batch have to share this dispatcher.
        movedPaths.add(newPath)
        // With >=, the refresh also fires on any call past the last item, again with the whole
        // accumulated list.
        if (done >= total) {
            @Suppress("UNCHECKED_CAST")
            PrivateDataUtil.notifyDeleteRefresh(StringCodec.decode("", ""), movedPaths as List<String>)
        }
    }

    override fun subscribe(emitter: Emitter) {
        when (kind) {
            8 -> {
                val dialog = target as FolderNameDialog
                val oldPath = dialog.originalPath
                // When the path is on the SD card without write access on Android R or later,
                // nothing is emitted and the permission sheet is posted to the main thread.
                if (PathUtil.isSdCardPath(oldPath) && !FileUtil.hasSdCardAccess() && VersionUtils.isAtLeastR()) {
                    // The SD card can't be written without its tree permission: ask for it.
                    MainHandler.get().post { dialog.pathHelper.showSdcardSheet(dialog.activity, null) }
                } else {
                    val newPath = arg as String
                    // renameTo reports failure by returning false rather than throwing; in that
                    // case false is emitted and the media store is not touched.
                    if (!File(oldPath).renameTo(File(newPath))) {
                        emitter.onNext(false)
                    } else {
                        val file = File(newPath)
                        if (file.exists()) {
                            file.setLastModified(System.currentTimeMillis())
                        }
                        val context: android.content.Context = dialog.activity
                        // Only the new path is scanned.
                        ScanFileUtil.scanFiles(context, Arrays.asList(newPath))
                        // The collection to search is chosen from oldPath: images, then videos,
                        // otherwise the general files collection.
                        val uri = if (PathUtil.isImage(oldPath)) {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if (PathUtil.isVideo(oldPath)) {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Files.getContentUri(StringCodec.decode("", ""))
                        }
                        val projection = arrayOf(StringCodec.decode("", ""))
                        val selection = StringCodec.decode("", "")
                        val selectionArgs = arrayOf(oldPath)
                        // contentUri stays null when no row matches or the query throws.
                        var contentUri: Uri? = null
                        var cursor: Cursor? = null
                        try {
                            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                            // Only the first matching row is used, and its id is appended to the
                            // collection URI; for example, id 42 adds /42 to that URI.
                            if (cursor != null && cursor.moveToFirst()) {
                                contentUri = Uri.withAppendedPath(
                                    uri,
                                    cursor.getInt(cursor.getColumnIndex(StringCodec.decode("", ""))).toString()
                                )
                            }
                        } catch (e: Exception) {
                            GLog.e(e)
                        } finally {
                            // Closed in finally, so the cursor is released whether the query
                            // succeeds, finds nothing or throws.
                            cursor?.close()
                        }
                        try {
                            // Three columns are written: the new path, plus the new file name as
                            // both display name and title.
                            val values = ContentValues(3)
                            values.put("_data", newPath)
                            values.put("_display_name", File(newPath).name)
                            values.put("title", File(newPath).name)
                            val whereArgs = arrayOf(oldPath)
                            // If ScanFileUtil holds no application, it is fetched by reflection
                            // through ActivityThread.currentApplication. Each reflection failure
                            // is only printed and leaves the field null.
                            if (ScanFileUtil.application == null) {
                                try {
                                    ScanFileUtil.application = Class.forName("android.app.ActivityThread")
                                        .getMethod("currentApplication").invoke(null) as Application?
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                } catch (e: NoSuchMethodException) {
                                    e.printStackTrace()
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                            // contentUri!! throws when the lookup found no row; that exception, a
                            // null application or any resolver error lands in the catch below and
                            // skips the update.
                            ScanFileUtil.application.contentResolver
                                .update(contentUri!!, values, "${MediaStore.MediaColumns.DATA} = ?", whereArgs)
                        } catch (e: Exception) {
                            // the media store entry is only refreshed on a best-effort basis
                        }
                        // true is emitted whenever the rename succeeded, whether or not the media
                        // store update went through.
                        emitter.onNext(true)
                    }
                }
            }
            // 3, 4, 7, 11, 13, 14 and the rest (bin moves, folder deletes, selection sync): no caller
            // of this program builds these kinds.
            else -> throw UnsupportedOperationException("ActionDispatcher kind $kind")
        }
    }

    /** Kind 20: the visible media of the given folders, added to [arg]. */
    override fun onBatch(items: List<*>) {
        val list = items
        val model = target as PrivateViewModel
        val dao = AppDatabase.Holder.INSTANCE.mediumDao()
        // The vault takes folders whole, whatever their media type.
        val mediaType = 0
        // Builds a quoted IN list; for example, the paths /a and /b"c become ("/a","/b""c").
        val builder = StringBuilder("(")
        for (i in 0 until list.size) {
            builder.append("\"")
            // quotes inside a path are doubled so the value stays one literal
            builder.append((list[i] as String).replace("\"", "\"\""))
            builder.append("\"")
            // A comma goes between entries but not after the last one.
            if (i != list.size - 1) {
                builder.append(",")
            }
        }
        val inClause = builder.append(")")
        // Only rows with isPrivate 0 and deleteTS 0 whose parentPath is in the list are returned;
        // a type condition is added only when mediaType is above 0.
        val media: List<Medium> = dao.rawQuery(
            "SELECT * FROM media where isPrivate=0 and deleteTS=0 " +
                (if (mediaType > 0) QueryBuilder.concatWithInt(mediaType, " and type=") else "") +
                " and parentPath in " + inClause
        )
        // Results are appended to the list in arg, and whatever it already held is kept.
        @Suppress("UNCHECKED_CAST")
        (arg as ArrayList<Medium>).addAll(media)
    }
}
