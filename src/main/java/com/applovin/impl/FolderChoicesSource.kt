package com.applovin.impl

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import app.editor.support.PrivateDataUtil
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * The app's own task stored under this name (not AppLovin's): the folders the move/copy dialog
 * offers for the [selected] items of [images], read from the media index, without the folder [target].
 */
class FolderChoicesSource(
    private val dialog: MoveToListDialog,
    private val selected: Set<*>?,
    private val images: List<*>?,
    private val target: String?
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(folderBeans(dialog, target))
        emitter.onComplete()
    }

    companion object {
        /** The vault's folders for a vault dialog, else the folders of the visible media. */
        @JvmStatic
        fun folderBeans(dialog: MoveToListDialog, target: String?): ArrayList<ImageBean> {
            val database = AppDatabase.getInstance()
            if (!dialog.isLocker) {
                val directories = database.tagDao()
                    .listDirectoriesByKeyword(ViewFinder.buildDirectoryQuery(0))
                    .filter { it.parentPath != target }
                return PrivateDataUtil.buildDirectoryBeans(directories, true)
            }
            val folders = ArrayList(database.mediumDao().getAll())
            dialog.removeDeletedFolders(folders)
            val skipped = HashMap<String, Boolean>()
            if (!target.isNullOrEmpty()) skipped[File(target).name] = true
            val beans = MoveToListDialog.buildFolderBeans(skipped, folders)
            val byName = HashMap<String, DirectoryBean>()
            database.tagDao().listDirectoriesByKeyword(ViewFinder.buildQuery(0, 1)).forEach { directory ->
                directory.folderName?.let { byName[it] = directory }
            }
            MoveToListDialog.mergeDirectories(byName, byName, beans)
            @Suppress("UNCHECKED_CAST")
            return beans as ArrayList<ImageBean>
        }
    }
}
