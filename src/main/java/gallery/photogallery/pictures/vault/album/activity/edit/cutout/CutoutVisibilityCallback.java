/*
 * Kotlin one-argument callback that switches the cutout tools into or out of color-picker mode,
 * chosen by type. Type 0 takes a Boolean, hides the manager's loading every time, and enters
 * picker mode only when the value is true. Any other type takes an Integer and leaves picker mode,
 * re-enabling tools and undo and clearing hasAiLimit. Both types return Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import app.async.ForwardingCallback;

public final class CutoutVisibilityCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final CutOutHelper helper;
    public final int type;

    public CutoutVisibilityCallback(CutOutHelper cutOutHelper, int type) {
        this.type = type;
        this.helper = cutOutHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        CutOutHelper cutOutHelper = this.helper;
        switch (type) {
            case 0:
                // The argument is cast according to type, so type 0 needs a Boolean and other
                // types need an Integer; a null argument throws when unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                cutOutHelper.cutOutManager.hideLoading();
                if (booleanValue) {
                    cutOutHelper.hasAiLimit = true;
                    cutOutHelper.cutOutManager.setPickerMode(true);
                    cutOutHelper.updateUndoButton(false);
                    cutOutHelper.setToolsEnabled(false);
                    // The ForwardingCallback with type 18 is handed to the coroutine started
                    // through launchInScope. If launching throws, the exception is printed and the
                    // toolbar is still updated.
                    ForwardingCallback forwardingCallback = new ForwardingCallback(cutOutHelper, 18);
                    try {
                        cutOutHelper.launchInScope(new CutOutHelper$addColorPicker$1(cutOutHelper, forwardingCallback, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cutOutHelper.updateToolbar();
                }
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj).intValue();
                cutOutHelper.setToolsEnabled(true);
                cutOutHelper.hasAiLimit = false;
                cutOutHelper.cutOutManager.setPickerMode(false);
                cutOutHelper.updateUndoButton(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
