/*
 * Shows a bottom sheet that keeps a PermissionHelper callback in listener. show() caps its height
 * at 80 percent of the screen.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import app.base.BaseApplication;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionNeedBinding;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;

public class PermissionWhyNeedDialog extends BaseBottomSheetDialog<DialogPermissionNeedBinding> {
    public PermissionHelper.PermissionCallback listener;

    public PermissionWhyNeedDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
        super.show();
        // The height is set after super.show(); a 2000 px screen gives 1600 px, and the int cast
        // truncates any fraction.
        getBehavior().setMaxHeight((int) (DimensionUtil.getScreenHeight(BaseApplication.getInstance()) * 0.8));
    }
}
