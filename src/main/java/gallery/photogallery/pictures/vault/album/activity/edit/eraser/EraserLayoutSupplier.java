/*
 * Kotlin no-argument function for the eraser panel, chosen by type. Type 0 returns Unit. Any other
 * type returns the add-image panel root's height minus the eraser panel root's height, in pixels.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser;

import android.view.ViewGroup;

public final class EraserLayoutSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final EraserHelper helper;

    public EraserLayoutSupplier(EraserHelper eraserHelper, int type) {
        this.type = type;
        this.helper = eraserHelper;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        EraserHelper eraserHelper = this.helper;
        switch (type) {
            case 0:
                ViewGroup eraserLayout = eraserHelper.panelContainer;
                return kotlin.Unit.INSTANCE;
            // For example, an add-image panel of 900 px and an eraser panel of 300 px give 600.
            // The result is boxed as an Integer and is negative when the eraser panel is the
            // taller of the two.
            default:
                // Height left for the eraser panel below the image panel
                return eraserHelper.getAddImagePanel().getRoot().getHeight() - eraserHelper.panelBinding.getRoot().getHeight();
        }
    }
}
