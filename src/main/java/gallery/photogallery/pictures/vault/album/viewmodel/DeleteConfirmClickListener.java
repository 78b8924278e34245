/*
 * Handles an edit-mode click in one of two ways, chosen by the action code fixed at construction.
 * With code 0 it opens a bottom confirmation popup and logs an analytics event that depends on the
 * model's bin or trash flags. The deletion itself is left to a SelectionActionHandler with code 0,
 * which the popup calls on confirm. Any other code closes the selection and then runs the model's
 * secondary action, in that order.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.dispatch5.PathUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.dialog.SureAlertBottomPopupWindow;

/**
 * Click listener for edit-mode actions:
 * action 0 asks for confirmation before deleting the selection,
 * any other value ends the selection and runs the model's secondary action.
 */
public final class DeleteConfirmClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 means confirm-delete, every other value means the secondary
     * action.
     */
    private final int action;
    private final BaseEditModeModel model;

    public DeleteConfirmClickListener(BaseEditModeModel model, int action) {
        this.action = action;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        BaseEditModeModel model = this.model;
        switch (action) {
            case 0:
                // There is nothing to act on when no items are checked and there is no single
                // current bean, so no popup opens.
                if (model.checkedItems.isEmpty() && model.currentBean == null) {
                    return;
                }
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                // Only the first matching flag is logged: organize bin comes before trash select,
                // which comes before trash.
                if (model.isOrganizeBin) {
                    AnalyticsLogger.logEvent("organize_bin_file", CommonHelper.decodeString("", ""));
                } else if (model.isTrashSelect) {
                    AnalyticsLogger.logTrashSelect(CommonHelper.decodeString("", ""));
                } else if (model.isTrash) {
                    AnalyticsLogger.logEvent("trash_file", CommonHelper.decodeString("", ""));
                }
                SureAlertBottomPopupWindow window = new SureAlertBottomPopupWindow(model.host.activity);
                window.confirmListener = new SelectionActionHandler(model, 0);

                // The path is stored before the popup shows, and only when current bean, image
                // bean and path are all non-null.
                if (model.currentBean != null && model.currentBean.imageBean != null && model.currentBean.imageBean.path != null) {
                    PathUtil.rememberPath(model.currentBean.imageBean.path);
                }
                window.show();
                AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""));
                break;
            default:
                LogUtils.log(CommonHelper.decodeString("", ""));
                // The selection is ended before the secondary action runs.
                model.finishSelection();
                model.runSecondaryAction();
                break;
        }
    }
}
