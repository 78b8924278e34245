/*
 * Handles two edit-mode menu clicks on a BaseEditModeModel, selected by an action code fixed at
 * construction. Code 0 prepares the model and closes the menu. It then shows an error toast when
 * the album is not local. Otherwise, if pathList has entries, it checks the current item's file
 * with a BaseEditModeHandler callback, falling back to applyDefault when there is no current item
 * or medium. Any other code closes the menu and calls startAction(false).
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;

import app.base.ToastHelper;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EditModeOptionListener implements View.OnClickListener {

    public final int action;
    public final BaseEditModeModel model;

    public EditModeOptionListener(BaseEditModeModel baseEditModeModel, int actionType) {
        action = actionType;
        model = baseEditModeModel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BaseEditModeModel baseEditModeModel = model;
                baseEditModeModel.getClass();
                LogUtils.writeLog(CommonHelper.decodeString("", ""));
                // prepareAction runs before the menu is dismissed and before the local-album
                // check.
                baseEditModeModel.prepareAction();
                baseEditModeModel.dismissMenu();
                if (!baseEditModeModel.isLocalAlbum()) {
                    ToastHelper.showOnce(R.drawable.ic_error_toast, R.drawable.shape_toast_black_12dp, CompatUtil.getString2(R.string.Unable_o_local_album));
                } else if (!baseEditModeModel.pathList.isEmpty()) {
                    ImageBean imageBean = baseEditModeModel.currentItem;
                    if (imageBean != null) {
                        MediumBean mediumBean = imageBean.imageBean;
                        if (mediumBean != null) {
                            // Returning here skips applyDefault; the outcome of the file check
                            // comes back through the handler with code 0.
                            baseEditModeModel.checkFile(mediumBean.path, new BaseEditModeHandler(baseEditModeModel, 0));
                            return;
                        }
                    }
                    baseEditModeModel.applyDefault();
                }
                return;
            }
            default: {
                BaseEditModeModel baseEditModeModel = model;
                int defaultMode = BaseEditModeModel.defaultFlag;
                baseEditModeModel.getClass();
                LogUtils.writeLog(CommonHelper.decodeString("", ""));
                baseEditModeModel.dismissMenu();
                baseEditModeModel.startAction(false);
            }
        }
    }
}
