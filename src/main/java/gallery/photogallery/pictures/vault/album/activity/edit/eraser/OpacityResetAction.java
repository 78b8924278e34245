/*
 * Kotlin no-argument action for the opacity tool. It shows the helper's panel container, resets
 * the add-image manager's image view, refreshes its stickers and returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser;

import com.lanbetec.addimage.AddImageManager;

import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class OpacityResetAction implements kotlin.jvm.functions.Function0<Object> {
    public final OpacityHelper helper;

    public OpacityResetAction(OpacityHelper opacityHelper) {
        this.helper = opacityHelper;
    }

    @Override
    public final Object invoke() {
        OpacityHelper opacityHelper = this.helper;
        ViewKtKt.setVisibleOrGone(opacityHelper.getPanelContainer(), true);
        AddImageManager addImageManager = opacityHelper.getAddImageManager();
        // The steps run in a fixed order: the image view is reset first, and the stickers are
        // refreshed afterwards.
        addImageManager.resetImageView();
        addImageManager.refreshStickers();
        return kotlin.Unit.INSTANCE;
    }
}
