/*
 * Runs the confirm step of a delete dialog for a BaseEditModeModel. confirmDelete first logs an
 * analytics event chosen by source: trash, private, or normal with or without the lock option. It
 * then either deletes at once or first shows a SureAlertBottomPopupWindow anchored on the bottom
 * bar, whose confirm listener is a SwitchingDelegate built from this helper. In every path the
 * delete dialog is dismissed. finishDelete may show a storage message before asking the model to
 * perform the deletion.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;

import analytics.EventTracker;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureDialog;
import gallery.photogallery.pictures.vault.album.dialog.SureAlertBottomPopupWindow;

import app.ui.callbacks.MultiCallback;
import prefs.PreferenceStore;

public final class DeleteConfirmHelper {
    public final BaseEditModeModel editModel;
    public final boolean isFromTrash;
    public final boolean hasLockOption;
    public final DeleteForSureDialog deleteDialog;

    public DeleteConfirmHelper(BaseEditModeModel editModel, boolean isFromTrash,
                               boolean hasLockOption, DeleteForSureDialog deleteDialog) {
        this.editModel = editModel;
        this.isFromTrash = isFromTrash;
        this.hasLockOption = hasLockOption;
        this.deleteDialog = deleteDialog;
    }

    public final void confirmDelete() {
        LogUtils.writeLog(CommonHelper.decodeString("", ""));
        BaseEditModeModel model = editModel;
        if (isFromTrash) {
            String prefix = CommonHelper.decodeString("", "");
            int count = model.selectedItems.size();
            EventTracker.logDelete(prefix.concat(model.getEventSuffix()));
        } else if (model.isPrivate) {
            EventTracker.logDelete(CommonHelper.decodeString("", ""));
        } else {
            String prefix = CommonHelper.decodeString("", "");
            if (hasLockOption) {
                EventTracker.logDelete(prefix.concat(CommonHelper.decodeString("", "")));
            } else {
                EventTracker.logDelete(prefix.concat(CommonHelper.decodeString("", "")));
            }
        }
        // A boolean flag read for the current mode, defaulting to false. When it is true, or when
        // deleting from trash, the extra popup is skipped.
        boolean isSdt;
        if (model.isVideoMode) {
            isSdt = MultiCallback.getBooleanFlag("", "", false);
        } else {
            isSdt = MultiCallback.getBooleanFlag("", "", false);
        }
        if (isFromTrash || isSdt) {
            finishDelete();
            deleteDialog.dismiss();
        } else {
            BottomOperateBinding binding = model.bottomBinding;
            // Without a bottom bar there is nothing to anchor the popup to, so deletion runs
            // directly.
            if (binding == null) {
                finishDelete();
                deleteDialog.dismiss();
            } else {
                EventTracker.logDelete(CommonHelper.decodeString("", ""));
                SureAlertBottomPopupWindow popup = new SureAlertBottomPopupWindow(binding.option4);
                // The popup's confirm action goes to a SwitchingDelegate built with this helper
                // and 12.
                SwitchingDelegate delegate = new SwitchingDelegate(this, 12);
                popup.confirmListener = delegate;
                popup.show();
                deleteDialog.dismiss();
                // After the popup is shown, a true flag is stored in PreferenceStore under a key
                // chosen by video mode.
                if (model.isVideoMode) {
                    PreferenceStore.put(Boolean.TRUE, CommonHelper.decodeString("", ""));
                } else {
                    PreferenceStore.put(Boolean.TRUE, CommonHelper.decodeString("", ""));
                }
            }
        }
    }

    public final void finishDelete() {
        String root = FileUtil.cachedRootPath;
        BaseEditModeModel model = editModel;
        // The message, a string resource, appears when no root path is cached or a persisted SD
        // tree URI exists. Deletion proceeds in both cases.
        if (TextUtils.isEmpty(root) || FileUtil.hasPersistedSdTreeUri()) {
            String text = CompatUtil.getString2(2131886393);
            model.showMessage(text);
        }
        // Deletion is always requested here with a null argument.
        model.performDelete(null);
    }
}
