/*
 * Acts at once as an RxJava Observable source, an RxJava consumer and an ArrangeListCallback, with
 * the integer mode choosing which body runs and the casts deciding what target and payload must
 * hold. As a source, mode 10 reverses the newest undo record of an ArrangeListViewModel under that
 * model's lock and emits a status code, and mode 21 refreshes a MediumPreviewViewModel from a list
 * of beans. As a consumer, mode 15 either fills and shows a MoveToListDialog or, for an empty
 * list, passes an empty batch to the callback held in payload. The callback method loads media
 * rows for a list of paths and appends them to the list held by payload. Any mode that accept or
 * subscribe does not handle throws UnsupportedOperationException.
 */
package app.dispatch

import android.text.TextUtils
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextCodec
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import undo.UndoAction
import callback.ArrangeListCallback
import com.selvovan.move.MoveHelper
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.mvpvm.EventLiveData
import logging.Logger
import app.dispatch5.PathUtil
import java.io.File

/**
 * Callback shared by several call sites. [mode] selects the behaviour, [target] and [payload]
 * hold the values captured at the call site.
 */
class DispatchCallback(
    val mode: Int,
    val target: Any?,
    val payload: Any?,
) : io.reactivex.ObservableOnSubscribe<Any?>,
    io.reactivex.functions.Consumer<Any?>,
    ArrangeListCallback {
    // The members this class also had for CameraX image readers and capture sessions, media3 track
    // selection and listener sets, the AppLovin event bus and consent flow, myTarget, ML Kit packet
    // logging, RxPermissions, native ads and Firebase fetch de-duplication are reached only inside
    // those libraries and are left out; so are the callbacks (permission results, choices, tabs,
    // moves) of modes that no caller of this program builds.

    override fun accept(o: Any?) {
        when (mode) {
            15 -> {
                // The emitted value must be a List, and target must be the dialog; a wrong type
                // throws ClassCastException here, before any check runs.
                val list = o as List<*>
                val dialog = target as MoveToListDialog
                // When CompatUtil.isActivityValid rejects the dialog's context, the list is
                // dropped and nothing else happens.
                if (CompatUtil.isActivityValid(dialog.context)) {
                    // An empty result does not open the dialog. Instead the callback in payload
                    // gets an empty list, and payload may be null, in which case nothing is
                    // called.
                    if (list.size == 0) {
                        val listCallback = payload as ArrangeListCallback?
                        listCallback?.onBatch(emptyList<Any>())
                    } else {
                        // The cast is unchecked, so element types are not verified at this point.
                        @Suppress("UNCHECKED_CAST")
                        dialog.adapter.setList(list as List<ImageBean>)
                        dialog.show()
                    }
                }
            }

            // Any other mode (a refreshed path's toast): no caller of this program builds it.
            else -> throw UnsupportedOperationException("DispatchCallback mode $mode")
        }
    }

    /** Mode 16: the media rows of the deleted paths, added to [payload]. */
    override fun onBatch(list: List<*>) {
        // target must be the BaseEditModeModel whose isPrivate flag picks one of two queries.
        // payload must be an ArrayList, which receives the rows.
        val model = target as BaseEditModeModel
        ArrayList<Any?>()
        var i = 0
        val result: List<*>
        // Both branches build the same IN list. They differ in the isPrivate value they filter on
        // and in the selected columns, and only the private query also returns originalPath.
        if (model.isPrivate) {
            val dao = AppDatabase.Holder.INSTANCE.mediumDao()
            // The clause is built by hand. Each path is wrapped in double quotes and the entries
            // are comma separated, so the paths a and b"c give ("a","b""c"). An empty list yields
            // () once the closing parenthesis is appended.
            val builder = StringBuilder("(")
            while (i < list.size) {
                // Double quotes inside a path are doubled so the path stays one quoted value.
                builder.append("\"" + (list[i] as String?)?.replace("\"", "\"\"") + "\"")
                // No comma follows the last entry. A null entry is written as the quoted text
                // null, because ?.replace yields null and string concatenation prints it.
                if (i != list.size - 1) {
                    builder.append(",")
                }
                i++
            }
            // The closing parenthesis is appended only here, and the finished statement is passed
            // to queryMedia whole.
            result = dao.queryMedia(
                "select path,takenTime,size,videoDuration,originalPath,type,lastModified,parentPath FROM media where isPrivate=1 and path in "
                    + builder.append(")").toString()
            )
        } else {
            val dao = AppDatabase.Holder.INSTANCE.mediumDao()
            val builder = StringBuilder("(")
            while (i < list.size) {
                builder.append("\"" + (list[i] as String?)?.replace("\"", "\"\"") + "\"")
                if (i != list.size - 1) {
                    builder.append(",")
                }
                i++
            }
            // Whichever query ran, its rows are then appended to payload's list, and whatever that
            // list already held stays in place.
            result = dao.queryMedia(
                "select path,takenTime,size,type,lastModified,videoDuration,parentPath FROM media where isPrivate=0 and path in "
                    + builder.append(")").toString()
            )
        }
        (payload as ArrayList<Any?>).addAll(result)
    }

    /**
     * Each handled mode reports its outcome through emitted values rather than through onError,
     * and mode 10 swallows its exceptions.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (mode) {
            // Mode 10 undoes the last entry in pendingDeletePaths. It emits 0 for an empty stack,
            // for an unknown type or after a finished restore, 1 for a record that could not be
            // restored now, and 2 when moving the file back failed.
            10 -> {
                val model = target as ArrangeListViewModel
                try {
                    // The peek of the last entry and its removal both happen under model.lock, so
                    // other code holding that lock can't change the stack between them.
                    synchronized(model.lock) {
                        if (ListUtil.isEmpty(model.pendingDeletePaths)) {
                            emitter.onNext(0)
                            emitter.onComplete()
                            return
                        }
                        val stack = model.pendingDeletePaths
                        // The last element is the newest action. It is read without removal, and
                        // each branch below decides whether to pop it.
                        val action = stack[stack.size - 1] as UndoAction
                        val type = action.type
                        // Type 1 is restored from arrangeDeleteDao records and type 2 by moving a
                        // file back. Any other type emits 0 and leaves the entry on the stack.
                        if (type != 1) {
                            if (type != 2) {
                                emitter.onNext(0)
                                emitter.onComplete()
                                return
                            }
                            val path = action.path
                            val originalPath = action.originalPath
                            // A record that lacks either path is logged and popped, so the next
                            // undo reaches the entry beneath it.
                            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(originalPath)) {
                                Logger.warn(
                                    ArrangeListViewModel.TAG,
                                    TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                )
                                val undoStack = model.pendingDeletePaths
                                undoStack.removeAt(undoStack.size - 1)
                                // Emptying the stack posts false to deleteResultLiveData, and the
                                // same check follows every pop in this method.
                                if (model.pendingDeletePaths.isEmpty()) {
                                    model.deleteResultLiveData.postValue(false)
                                }
                                emitter.onNext(1)
                                emitter.onComplete()
                                return
                            }
                            // On Android R and later, an SD-card destination without the stored
                            // permission stops here with 1 and no pop, so a later call meets the
                            // same entry again.
                            if (PathUtil.isSdCardPath(originalPath)
                                && !FileUtil.hasSdCardPermission() && VersionUtils.isAtLeastR()
                            ) {
                                // The SD card can't be written back without its tree permission.
                                emitter.onNext(1)
                                emitter.onComplete()
                                return
                            }
                            val db = AppDatabase.Holder.INSTANCE
                            // The move is attempted only while the media table still has a row for
                            // the current path. Otherwise the entry is popped with 1 in the else
                            // branch.
                            if (db.mediaDao().findByPath(path) != null) {
                                // An original path with no parent directory yields 1 without
                                // popping.
                                val parent = PathUtil.getParent(originalPath)
                                if (TextUtils.isEmpty(parent)) {
                                    emitter.onNext(1)
                                    emitter.onComplete()
                                    return
                                }
                                // The file is moved from its current path back to originalPath,
                                // with false as the third argument, and the result is reported. On
                                // failure 2 is emitted and the entry stays on the stack.
                                val result = MoveHelper.moveInternal(File(path), File(originalPath), false)
                                with(MoveHelper) { result.reportMoveResult(TextCodec.decode("", "")) }
                                if (!result.success) {
                                    emitter.onNext(2)
                                    emitter.onComplete()
                                    return
                                }
                                // The restored file gets the current time as its modification
                                // time. updatePath then writes that timestamp, a date text in the
                                // pattern MMMM d,yyyy, the new path and its parent to the row.
                                val currentTimeMillis = System.currentTimeMillis()
                                File(originalPath).setLastModified(currentTimeMillis)
                                val day = AppUtils.formatDateEnglish(currentTimeMillis, "MMMM d,yyyy")
                                db.mediaDao().updatePath(path, originalPath, parent, currentTimeMillis, day)
                                val undoStack = model.pendingDeletePaths
                                undoStack.removeAt(undoStack.size - 1)
                                if (model.pendingDeletePaths.isEmpty()) {
                                    model.deleteResultLiveData.postValue(false)
                                }
                                // The row now stored under originalPath is wrapped in an ImageBean
                                // with showType 1 and posted on imageBeanLiveData, which is
                                // created first if it is null.
                                val restored = db.mediumDao().getBeanByPath(originalPath)
                                val imageBean = ImageBean()
                                imageBean.showType = 1
                                imageBean.imageBean = restored
                                if (model.imageBeanLiveData == null) {
                                    model.imageBeanLiveData = EventLiveData()
                                }
                                model.imageBeanLiveData.postValue(imageBean)
                                // If findCover returns an empty cover for the old parent, the
                                // directory is updated with an empty value and 0 is emitted
                                // without a media scan. Otherwise the found cover is applied and
                                // originalPath is passed to ScanFileUtil.scanFiles before 0 is
                                // emitted.
                                val oldParent = PathUtil.getParent(path)
                                val cover = db.mediaDao().findCover(oldParent)
                                if (TextUtils.isEmpty(cover)) {
                                    model.updateDirectoryPath(oldParent, "")
                                    Logger.verbose(
                                        ArrangeListViewModel.TAG,
                                        TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                    )
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                    return
                                }
                                model.updateDirectoryPath(oldParent, cover)
                                val scanList = ArrayList<String>()
                                scanList.add(originalPath)
                                ScanFileUtil.scanFiles(BaseApplication.getInstance(), scanList)
                                Logger.verbose(
                                    ArrangeListViewModel.TAG,
                                    TextCodec.decode("", "") + path + TextCodec.decode("", "") + originalPath
                                )
                                emitter.onNext(0)
                            } else {
                                // When no media row exists for the current path, the entry is
                                // popped and 1 is emitted, and control then continues to the
                                // trailing emission below.
                                val undoStack = model.pendingDeletePaths
                                undoStack.removeAt(undoStack.size - 1)
                                if (model.pendingDeletePaths.isEmpty()) {
                                    model.deleteResultLiveData.postValue(false)
                                }
                                emitter.onNext(1)
                            }
                        } else {
                            // For type 1 the entry is popped before the result of the lookup is
                            // checked, so a record missing from arrangeDeleteDao is still
                            // discarded, with 1.
                            val db = AppDatabase.Holder.INSTANCE
                            val deleted = db.arrangeDeleteDao().findByPath(action.path)
                            val undoStack = model.pendingDeletePaths
                            undoStack.removeAt(undoStack.size - 1)
                            if (model.pendingDeletePaths.isEmpty()) {
                                model.deleteResultLiveData.postValue(false)
                            }
                            if (deleted == null) {
                                emitter.onNext(1)
                                emitter.onComplete()
                                return
                            }
                            // Deleting the arrange record and posting the row found by its path,
                            // as a showType 1 ImageBean, is the whole restore for this type, and
                            // no file is moved.
                            db.arrangeDeleteDao().delete(deleted)
                            val restored = db.mediumDao().getBeanByPath(deleted.path)
                            val imageBean = ImageBean()
                            imageBean.showType = 1
                            imageBean.imageBean = restored
                            if (model.imageBeanLiveData == null) {
                                model.imageBeanLiveData = EventLiveData()
                            }
                            model.imageBeanLiveData.postValue(imageBean)
                        }
                    }
                } catch (_: Exception) {
                }
                // This is reached after any branch above that did not return and after a swallowed
                // exception, so those paths emit 0 and complete here. Paths that returned inside
                // the lock skip it.
                emitter.onNext(0)
                emitter.onComplete()
            }

            // Mode 21 takes payload as the ArrayList of ImageBean shown in the preview. The model
            // updates its current index from that list, then collects videos from it, and true is
            // emitted once both calls return.
            21 -> {
                val model = target as MediumPreviewViewModel
                val items = payload as ArrayList<ImageBean>
                model.updateCurrentIndex(items)
                model.collectVideos(items)
                emitter.onNext(true)
                emitter.onComplete()
            }

            // 11, 17, 19, 20, 22, 23 and the rest (undo records, folder and preview loads, selection
            // sync): no caller of this program builds these modes.
            else -> throw UnsupportedOperationException("DispatchCallback mode $mode")
        }
    }
}
