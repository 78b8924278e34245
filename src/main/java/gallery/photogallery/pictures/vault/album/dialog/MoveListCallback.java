/*
 * Handles the list emitted by MoveToListDialog.moveImages on the main thread. It loads the list
 * into the dialog's adapter and shows the dialog. When the list is empty it runs the dialog's
 * callback directly and never shows the dialog. onListLoaded runs the callback without reading its
 * list.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import callback.ListCallback;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;

import java.util.List;

public final class MoveListCallback implements io.reactivex.functions.Consumer, ListCallback {
    public final MoveToListDialog dialog;

    public MoveListCallback(MoveToListDialog moveToListDialog) {
        this.dialog = moveToListDialog;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        MoveToListDialog moveToListDialog = this.dialog;
        // If the dialog's context is no longer a live activity, the result is dropped: no adapter
        // update, no callback, no show.
        if (CompatUtil.isActivityAlive(moveToListDialog.context)) {
            moveToListDialog.adapter.setList(list);
            // Example with an empty list: the adapter is set to zero rows, the callback fires if
            // set, and show() is never reached.
            if (ListUtil.isEmpty(list)) {
                BaseEditModeModel.ActionCallback actionCallback = moveToListDialog.callback;
                if (actionCallback != null) {
                    actionCallback.onAction();
                    return;
                }
                return;
            }
            moveToListDialog.show();
        }
    }

    @Override
    public void onListLoaded(List list) {
        int mode = BaseEditModeModel.defaultFlag;
        BaseEditModeModel.ActionCallback actionCallback = this.dialog.callback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }
}
