/*
 * Adds a colour picker whose callback dispatcher holds this helper and the given list adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.dispatch.CallbackDispatcher3

import adapter.ItemAdapter

/**
 * 为列表适配器添加取色器回调。
 *
 * @param setup 列表适配器。
 */
internal suspend fun HslHelper.initInternalSetup(setup: ItemAdapter) {
    addColorPicker(
        CallbackDispatcher3(
            15,
            this,
            setup
        )
    )
}
