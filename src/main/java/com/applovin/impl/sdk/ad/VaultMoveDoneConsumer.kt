package com.applovin.impl.sdk.ad

import app.editor.support.IndexedLabel
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import functions.ConsumerCallback
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel

/** The app's own consumer under this name: media moved into the vault folder [folderPath]; the lists hear that it is done. */
class VaultMoveDoneConsumer(private val viewModel: PrivateViewModel, private val showDialog: Boolean, private val folderPath: String) : ConsumerCallback {
    override fun accept(obj: Any?) {
        if (obj == true) {
            viewModel.imageSet.clear()
            LiveEventBus.get().with(IndexedLabel::class.java.name).post(IndexedLabel(1, 1))
        }
    }
}
