package app.dispatch

import analytics.Analytics
import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import collectors.SimilarCollector
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarDto
import com.selvovan.util.DocumentUtils
import com.selvovan.util.StoragePaths
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.EventBus
import common.AppContext
import common.ResultCallback
import app.base.ToastHelper
import dialogtasks.DialogTask
import events.DeleteTracker
import events.EventLog
import flags.GlobalFlags
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.dialog.ChangeLockBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import gallery.photogallery.pictures.vault.album.dialog.RenameDialog
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.LoadingHelper
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.LowStorageTask
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.PermissionTask
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateMoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.QueryParts
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SizeCollector
import handlers.IndexedHandler
import listener.ActionCallback
import listener.ListCallback
import mediaops.CopyErrorHandler
import mediaops.FileOps
import mediaops.MediaRepository
import app.editor.support.IndexedLabel as ProgressEvent
import paths.MimeTypes
import paths.PathHelper
import playback.PlaybackFlags
import prefs.Prefs
import reactive.Emitter
import rx.EmitterSource
import rxfunctions.ValueConsumer
import storage.StorageConfig
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import androidx.camera.core.CameraX

class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : EmitterSource<Any?>,
    ResultCallback, ValueConsumer<Any?>,
    ActionCallback, ListCallback {
    // The members this class also had for InMobi billing reports, myTarget banners, CameraX zoom
    // futures, Firebase component registration and media3 track selection and transformer listeners
    // are reached only inside those libraries and are left out.

    override fun accept(value: Any?) {
        when (kind) {
            12 -> {
                val model = target as BaseEditModeModel
                val callback = arg as ListCallback?
                if (callback != null) {
                    callback.onList(null)
                }
                val list = ArrayList(model.selection)
                // folders are selected when the first item carries no media bean
                val isFolder = (list[0] as ImageBean).imageBean == null
                if (isFolder) {
                    model.deleteFolders()
                } else if (model.isPrivate) {
                    EventLog.log(StringCodec.decode("", ""))
                }
                model.clearSelection()
                if (!model.isPrivate) {
                    if (isFolder) {
                        DeleteTracker.trackFolders()
                        var count = 0
                        for (item in list) {
                            val bean = item as ImageBean? ?: continue
                            val directoryBean = bean.directoryBean ?: continue
                            if (directoryBean.count > 0) {
                                count = directoryBean.count
                                break
                            }
                        }
                        if (count > 0) {
                            DeleteTracker.trackFiles()
                        }
                    } else {
                        DeleteTracker.trackFiles()
                    }
                }
                if (model.isBin) {
                    if (!PlaybackFlags.isSet("", "", false)) {
                        val key = StringCodec.decode("", "")
                        Prefs.put(true, key)
                    }
                    Analytics.logEvent("organize_bin_file", StringCodec.decode("", ""))
                } else {
                    EventBus.get()
                        .with(StringCodec.decode("", ""))
                        .post(StringCodec.decode("", ""))
                }
                if (model.skipRefresh) {
                    model.skipRefresh = false
                } else if (!model.fromAlbum && !model.fromSearch && !model.isBin) {
                    model.exitEditMode(false)
                } else {
                    if (model.fromSearch) {
                        model.lastDeleteTime = System.currentTimeMillis()
                        model.reload()
                    }
                    model.exitEditMode(false)
                    if (model.fromSearch || model.isBin) {
                        EventBus.get()
                            .with(StringCodec.decode("", ""))
                            .post(StringCodec.decode("", ""))
                    }
                }
            }
            16 -> {
                val model = target as BaseEditModeModel
                (arg as MoveToListDialog).setData(value as List<*>, model.selection ?: model.pendingSelection, model.albumPath)
            }
            else -> {
                val model = target as MoreClickModel
                ToastHelper.show(2131232035, 2131232473, CompatUtil.getString(2131887215))
                val callback = model.callback
                if (callback != null) {
                    callback.onDone(arg as String)
                }
                model.finish()
                EventBus.get()
                    .with(StringCodec.decode("", ""))
                    .post(StringCodec.decode("", ""))
            }
        }
    }

    override fun onAction() {
        val model: MoreClickModel = target as PrivateMoreClickModel
        val prefix = StringCodec.decode("", "")
        val first: String
        val second: String
        if ((arg as ChangeLockBottomPopupWindow).lockType == 1) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        Analytics.logAction(prefix + StringCodec.decode(first, second))
        LockerEnterActivity.startEnterChangeLock(model.activity, true)
    }

    fun onItemDone(index: Int, total: Int, path: String?, newPath: String?) {
        val done = index + 1
        val progress = target as ProgressEvent
        progress.current = done
        EventBus.get().with(ProgressEvent::class.java.name).post(progress)
        @Suppress("UNCHECKED_CAST")
        val movedPaths = arg as ArrayList<Any?>
        movedPaths.add(newPath)
        if (done >= total) {
            MediaRepository.notifyBinMoved(movedPaths)
        }
    }

    override fun onResult(success: Boolean) {
        val callback = arg as ResultCallback
        val loading = target as LoadingHelper
        if (loading.dialog.isShowing) {
            loading.dialog.dismiss()
        }
        if (FileUtil.hasSdCardAccess()) {
            Analytics.logEvent("", StringCodec.decode("", ""))
        }
        callback.onResult(success)
    }

    override fun subscribe(emitter: Emitter) {
        when (kind) {
            3 -> {
                val similars = ArrayList<Any?>()
                MediaRepository.processSimilar(arg as ArrayList<*>, SimilarCollector(similars, 1))
                for (i in 0 until similars.size) {
                    (similars[i] as SimilarDto).otherValueInt = 0
                }
                MediaRepository.processSimilar(similars, IndexedHandler(21))
                emitter.onNext(ArrayList<Any?>())
                emitter.onComplete()
            }
            4 -> {
                val similars = ArrayList<Any?>()
                MediaRepository.processSimilar(arg as ArrayList<*>, SimilarCollector(similars, 2))
                for (i in 0 until similars.size) {
                    (similars[i] as SimilarDto).otherValueInt = 0
                }
                MediaRepository.processSimilar(similars, IndexedHandler(22))
                emitter.onNext(ArrayList<Any?>())
                emitter.onComplete()
            }
            7 -> {
                val model = target as ArrangeListViewModel
                FileOps.remove(arg as String)
                model.refresh()
                emitter.onNext(true)
                emitter.onComplete()
            }
            8 -> {
                val dialog = target as RenameDialog
                val oldPath = dialog.path
                if (StoragePaths.isOnSdCard(oldPath) && !FileUtil.hasSdCardAccess() && VersionUtils.isScopedStorage()) {
                    MainHandler.get().post(DialogTask(dialog, 15))
                } else {
                    val newPath = arg as String
                    if (!FileOps.rename(oldPath, newPath)) {
                        emitter.onNext(false)
                    } else {
                        val file = File(newPath)
                        if (file.exists()) {
                            file.setLastModified(System.currentTimeMillis())
                        }
                        val context = dialog.context
                        ScanFileUtil.scan(context, Arrays.asList(newPath))
                        val uri = if (MimeTypes.isImage(oldPath)) {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if (MimeTypes.isVideo(oldPath)) {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Files.getContentUri(StringCodec.decode("", ""))
                        }
                        val projection = arrayOf(StringCodec.decode("", ""))
                        val selection = StringCodec.decode("", "")
                        val selectionArgs = arrayOf(oldPath)
                        var contentUri: Uri? = null
                        var cursor: Cursor? = null
                        try {
                            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                            if (cursor != null && cursor.moveToFirst()) {
                                contentUri = Uri.withAppendedPath(
                                    uri,
                                    cursor.getInt(cursor.getColumnIndex(StringCodec.decode("", ""))).toString()
                                )
                            }
                        } catch (e: Exception) {
                            GLog.e(e)
                        } finally {
                            cursor?.close()
                        }
                        try {
                            val values = ContentValues(3)
                            values.put("_data", newPath)
                            values.put("_display_name", ScanFileUtil.fileName(newPath))
                            values.put("title", ScanFileUtil.fileName(newPath))
                            val whereArgs = arrayOf(newPath)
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
                            ScanFileUtil.application.contentResolver
                                .update(contentUri!!, values, "${MediaStore.MediaColumns.DATA} = ?", whereArgs)
                        } catch (e: Exception) {
                            // the media store entry is only refreshed on a best-effort basis
                        }
                        emitter.onNext(true)
                    }
                }
            }
            11 -> {
                val items = arg as List<*>
                val model = target as ArrangeDeleteListViewModel
                try {
                    var i = 0
                    while (i < items.size) {
                        if ((items[i] as ImageBean).showType == 1) {
                            val isSelect = (items[i] as ImageBean).isSelect
                            if (isSelect) {
                                model.selectedPaths.add((items[i] as ImageBean).imageBean.path)
                                ArrangeDeleteListViewModel.selectedBeans.add(items[i] as ImageBean)
                            } else {
                                model.selectedPaths.remove((items[i] as ImageBean).imageBean.path)
                                ArrangeDeleteListViewModel.selectedBeans.remove(items[i])
                            }
                        }
                        i++
                    }
                } catch (e: Throwable) {
                    // a broken entry ends the sync, the result is reported anyway
                }
                emitter.onNext(true)
                emitter.onComplete()
            }
            13 -> {
                val model = target as BaseEditModeModel
                val callback = arg as ActionCallback?
                if (!model.selection.isEmpty()) {
                    try {
                        val items = ArrayList(model.selection)
                        if (!TextUtils.isEmpty(FileUtil.sdCardPath) && !FileUtil.hasSdCardAccess() && VersionUtils.isScopedStorage()) {
                            for (i in 0 until items.size) {
                                var originalPath = (items[i] as ImageBean).imageBean.originalPath
                                if (TextUtils.isEmpty(originalPath)) {
                                    val binRoot = PathHelper.binRoot(AppContext.get())
                                    if ((items[i] as ImageBean).imageBean.path.startsWith(binRoot)) {
                                        originalPath = (items[i] as ImageBean).imageBean.path.replace(binRoot, "")
                                    }
                                }
                                if (originalPath != null && originalPath.startsWith(FileUtil.sdCardPath)) {
                                    if (callback != null) {
                                        MainHandler.get().post(com.applovin.impl.sdk.B_2(callback, 23))
                                    }
                                    return
                                }
                            }
                        }
                        val files = BaseEditModeModel.collectFiles(items)
                        val progress = ProgressEvent()
                        progress.message = CompatUtil.getString(2131887173)
                        progress.total = files.size
                        progress.current = 0
                        EventBus.get().with(ProgressEvent::class.java.name).post(progress)
                        val movedPaths = ArrayList<Any?>()
                        FileOps.moveAll(files, ActionDispatcher(15, progress, movedPaths))
                    } catch (e: Exception) {
                        // a failed move still completes the stream
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }
            14 -> {
                val model = target as BaseEditModeModel
                val isFolderMode = arg as AtomicBoolean
                if (!model.selection.isEmpty()) {
                    val items = ArrayList(model.selection)
                    val paths = ArrayList<String>()
                    val emptyFolders = ArrayList<String>()
                    val folders = ArrayList<String>()
                    val allFolders = ArrayList<String>()
                    if (ListUtil.isNotEmpty(items)) {
                        if ((items[0] as ImageBean).imageBean != null) {
                            for (i in 0 until items.size) {
                                paths.add((items[i] as ImageBean).imageBean.path)
                            }
                        } else {
                            for (i in 0 until items.size) {
                                val parentPath = (items[i] as ImageBean).directoryBean.parentPath
                                if (!TextUtils.isEmpty(parentPath)) {
                                    val file = File(parentPath)
                                    if (!file.isDirectory || file.listFiles().size != 0) {
                                        folders.add((items[i] as ImageBean).directoryBean.parentPath)
                                    } else {
                                        emptyFolders.add(parentPath)
                                    }
                                } else {
                                    emptyFolders.add(parentPath)
                                }
                                allFolders.add(parentPath)
                            }
                            model.totalSize = 0L
                            MediaRepository.scanFolders(folders, SizeCollector(model, paths, 1))
                        }
                    }
                    val neededMb = model.totalSize / 1024L / 1024L
                    val reservedMb = StorageConfig.reservedMegabytes()
                    val freeMb = MemoryUtils.availableBytes() / 1024L / 1024L
                    if (neededMb > freeMb - reservedMb) {
                        if (CompatUtil.isAlive(model.activity)) {
                            model.activity.runOnUiThread(LowStorageTask(model, freeMb, neededMb, reservedMb))
                        }
                        EventBus.get()
                            .with(StringCodec.decode("", ""))
                            .post(StringCodec.decode("", ""))
                        GlobalFlags.lowStorage = true
                        model.lastDeleteTime = System.currentTimeMillis()
                    } else if (ListUtil.isNotEmpty(paths) && StoragePaths.isOnSdCard(paths[0])
                        && !FileUtil.hasSdCardAccess() && VersionUtils.isScopedStorage()
                    ) {
                        MainHandler.get().post(PermissionTask(model, 1))
                    } else {
                        if (ListUtil.isNotEmpty(paths)) {
                            val progress = ProgressEvent()
                            progress.total = paths.size
                            progress.current = 0
                            progress.message = CompatUtil.getString(2131886393)
                            EventBus.get().with(ProgressEvent::class.java.name).post(progress)
                            if (!ListUtil.isEmpty(paths)) {
                                for (i in 0 until paths.size) {
                                    val path = paths[i]
                                    if (!TextUtils.isEmpty(path)) {
                                        val file = File(path)
                                        val binFile = File(PathHelper.binRoot(AppContext.get()), path)
                                        if (StoragePaths.isOnSdCard(path)) {
                                            DocumentUtils.copyFile(file.absolutePath, binFile.absolutePath)
                                            if (binFile.exists()) {
                                                FileOps.deleteFile(file.absolutePath)
                                            }
                                            val lastModified = file.lastModified()
                                            if (Prefs.getBoolean("keep_last_modified", false)) {
                                                binFile.setLastModified(lastModified)
                                            }
                                        } else {
                                            try {
                                                val lastModified = file.lastModified()
                                                kotlin.io.b_2.L(file, binFile, CopyErrorHandler())
                                                if (Prefs.getBoolean("keep_last_modified", false)) {
                                                    binFile.setLastModified(lastModified)
                                                }
                                                file.delete()
                                            } catch (e: Exception) {
                                                // a file that cannot be moved stays where it is
                                            }
                                        }
                                        val size = paths.size
                                        val absolutePath = binFile.absolutePath
                                        val done = i + 1
                                        progress.current = done
                                        progress.message = CompatUtil.getString(2131886393)
                                        AppDatabase.Holder.INSTANCE.mediumDao()
                                            .updateMovedPath(System.currentTimeMillis(), absolutePath, path, path)
                                        EventBus.get().with(ProgressEvent::class.java.name).post(progress)
                                        if (done >= size) {
                                            MediaRepository.notifyBinResult(StringCodec.decode("", ""), paths)
                                        }
                                    }
                                }
                            }
                            for (i in 0 until paths.size) {
                                StoragePaths.refreshMediaStore(paths[i])
                            }
                            // results unused
                            StringCodec.decode("", "")
                            StringCodec.decode("", "")
                            MediaRepository.deleteRecords(paths)
                        } else if (ListUtil.isNotEmpty(emptyFolders)) {
                            for (i in 0 until emptyFolders.size) {
                                StoragePaths.refreshMediaStore(emptyFolders[i])
                            }
                            val progress = ProgressEvent()
                            progress.message = CompatUtil.getString(2131886393)
                            progress.current = 0
                            EventBus.get().with(ProgressEvent::class.java.name).post(progress)
                            MediaRepository.notifyBinResult(StringCodec.decode("", ""), paths)
                        }
                        if ((items[0] as ImageBean).imageBean == null) {
                            isFolderMode.set(true)
                            MediaRepository.onFoldersDeleted(folders)
                        } else {
                            isFolderMode.set(false)
                            if (model.totalCount == items.size) {
                                MediaRepository.onAlbumCleared((items[0] as ImageBean).imageBean.path)
                            }
                        }
                        MediaRepository.isMoving = false
                        EventBus.get()
                            .with(StringCodec.decode("", ""))
                            .post(StringCodec.decode("", ""))
                        model.lastDeleteTime = System.currentTimeMillis()
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                }
            }
            else -> {
                val model = target as SelectViewModel
                val mode = model.mode
                val selected = model.selectedMap
                val bean = arg as ImageBean
                if (mode == 3) {
                    if (bean.isSelect) {
                        selected.clear()
                        selected.put(bean.imageBean.path, bean)
                    } else {
                        model.unselect(bean)
                    }
                } else if (bean.isSelect) {
                    if (!model.contains(bean)) {
                        selected.put(bean.imageBean.path, bean)
                        val editModel = model.editModel
                        if (editModel != null) {
                            editModel.pendingSelection.add(bean)
                        }
                    }
                } else {
                    model.unselect(bean)
                }
                val list = ArrayList(selected.values)
                model.selectedLiveData().postValue(list)
                emitter.onNext(0)
                emitter.onComplete()
            }
        }
    }

    override fun onList(items: List<*>?) {
        val list = items!!
        val model = target as PrivateViewModel
        val dao = AppDatabase.Holder.INSTANCE.mediumDao()
        val mediaType = model.mediaType
        val builder = StringBuilder("(")
        for (i in 0 until list.size) {
            builder.append("\"")
            // quotes inside a path are doubled so the value stays one literal
            builder.append((list[i] as String).replace("\"", "\"\""))
            builder.append("\"")
            if (i != list.size - 1) {
                builder.append(",")
            }
        }
        val inClause = builder.append(")")
        val media: List<Medium> = dao.rawQuery(
            "SELECT * FROM media where isPrivate=0 and deleteTS=0 " +
                (if (mediaType > 0) QueryParts.prefixed(mediaType, " and type=") else "") +
                " and parentPath in " + inClause
        )
        @Suppress("UNCHECKED_CAST")
        (arg as ArrayList<Medium>).addAll(media)
    }
}
