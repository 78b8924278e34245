/*
 * Kotlin no-argument action that makes the eraser helper's panel container visible and returns
 * Unit, so it can be passed wherever a Function0 callback is expected.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser;

import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class EraserShowAction implements kotlin.jvm.functions.Function0<Object> {
    public final EraserHelper helper;

    public EraserShowAction(EraserHelper eraserHelper) {
        this.helper = eraserHelper;
    }

    @Override
    public final Object invoke() {
        ViewKtKt.setVisibleOrGone(this.helper.panelContainer, true);
        return kotlin.Unit.INSTANCE;
    }
}
