package com.applovin.impl.sdk

import com.applovin.impl.FolderChoicesSource
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The app's own task stored under this name (not AppLovin's): the destination folders of a move
 * ([kind] 1) of the [selected] items of [images] out of the folder [target].
 */
class MoveFolderChoicesSource(
    private val dialog: MoveToListDialog,
    private val selected: Set<*>?,
    private val images: List<*>?,
    private val target: String?,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onNext(FolderChoicesSource.folderBeans(dialog, target))
        emitter.onComplete()
    }
}
