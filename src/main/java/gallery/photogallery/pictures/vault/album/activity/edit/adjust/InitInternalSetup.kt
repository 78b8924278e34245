package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.dispatch.CallbackDispatcher3

import nb.b_2

/**
 * 为列表适配器添加取色器回调。
 *
 * @param setup 列表适配器。
 */
internal suspend fun HslHelper.initInternalSetup(setup: b_2) {
    addColorPicker(
        CallbackDispatcher3(
            15,
            this,
            setup
        )
    )
}
