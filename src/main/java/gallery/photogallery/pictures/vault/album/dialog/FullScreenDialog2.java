/*
 * Plain dialog whose show() also hides the system UI and clears a window flag each time it is
 * shown.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ga.editor.basecommon.baseUtil.SystemUtil;

public final class FullScreenDialog2 extends Dialog {

    public FullScreenDialog2(Context context, int i) {
        super(context, i);
    }


    @Override
    public final void show() {
        // The superclass shows the window first; the system UI changes are applied to it
        // afterwards.
        super.show();
        SystemUtil.hideSystemUi(getWindow());
        SystemUtil.clearWindowFlag(getWindow());
    }
}
