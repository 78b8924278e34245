/*
 * Routes an asynchronous value back into an EditModeModel, with the mode fixed at construction.
 * Mode 0 takes a list and opens the more menu. Any other mode takes a Boolean outcome and either
 * resets the screen or just closes the loading dialog.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.activity.ComponentActivity;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.BaseActivity;

import app.base.ToastHelper;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;

public final class EditModeConsumer implements functions.ConsumerCallback {
    public final int mode;
    public final EditModeModel model;

    public EditModeConsumer(EditModeModel model, int legacyValue) {
        this.mode = legacyValue;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                ArrayList list = (ArrayList) obj;
                int i = EditModeModel.defaultFlag;
                model.showMoreMenu(list);
                return;
            default:
                Boolean bool = (Boolean) obj;
                int i2 = EditModeModel.defaultFlag;
                // Non-zero modes require the model to be a BaseEditModeModel; any other model
                // fails this cast.
                BaseEditModeModel baseEditModeModel = (BaseEditModeModel) model;
                baseEditModeModel.getClass();
                // On true, the edit state is reset and notifyRefreshWithPaths is called with an
                // empty list. Search is turned off, the loading indicator is hidden on a
                // BaseActivity, and a one-time toast is shown.
                if (bool.booleanValue()) {
                    baseEditModeModel.resetState();
                    PrivateDataUtil.notifyRefreshWithPaths(new ArrayList());
                    ViewFinder.searchActive = false;
                    ComponentActivity activity = baseEditModeModel.activity;
                    if (activity != null && (activity instanceof BaseActivity)) {
                        ((BaseActivity) activity).showLoading(Boolean.FALSE);
                    }
                    ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString2(2131887215));
                } else {
                    baseEditModeModel.loadingDialog.dismiss();
                }
                return;
        }
    }
}
