/*
 * One click listener serves both the cancel and the confirm action of an edit mode, chosen by
 * kind. Each action writes a log line and then leaves edit mode through the model. Cancel then
 * runs the model's cancel hook. Confirm saves the selection before leaving edit mode and runs the
 * confirm hook afterwards.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.LogUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EditModeClickListener2 implements View.OnClickListener {
    /**
     * 0 selects the cancel action, and every other value, including negatives, selects confirm.
     */
    public final int kind;
    public final BaseEditModeModel model;

    public EditModeClickListener2(BaseEditModeModel baseEditModeModel, int i) {
        this.kind = i;
        this.model = baseEditModeModel;
    }

    @Override
    public final void onClick(View view) {
        BaseEditModeModel baseEditModeModel = this.model;
        switch (this.kind) {
            case 0:
                int i2 = BaseEditModeModel.editModeFlag;
                baseEditModeModel.getClass();
                LogUtils.writeLog(CommonHelper.decodeString("", ""));
                baseEditModeModel.exitEditMode();
                baseEditModeModel.onCancelEdit();
                return;
            default:
                int i3 = BaseEditModeModel.editModeFlag;
                baseEditModeModel.getClass();
                LogUtils.writeLog(CommonHelper.decodeString("", ""));
                // The selection is saved while the model is still in edit mode, and leaving edit
                // mode happens only after that.
                baseEditModeModel.saveSelection();
                baseEditModeModel.exitEditMode();
                baseEditModeModel.onConfirmEdit();
                return;
        }
    }
}
