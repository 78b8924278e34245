/*
 * Edit-mode model built with no optional views and the activity's navigation-bar height as its
 * last argument; setMode only stores the mode, replacing the inherited version.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.activity.ComponentActivity;

import com.ga.editor.basecommon.baseUtil.MobileUtils;

public class NoBottomEditModeModel extends EditModeModel {
    public NoBottomEditModeModel(ComponentActivity activity) {
        super(activity, null, null, false, MobileUtils.getNavigationBarHeight(activity));
    }

    @Override
    public final void setMode(int mode) {
        this.mode = mode;
    }
}
