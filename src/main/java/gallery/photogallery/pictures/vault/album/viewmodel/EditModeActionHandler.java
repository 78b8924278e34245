/*
 * Handles edit-mode results in two ways. With mode 0, accept takes an AlbumInfo and opens a
 * property dialog for it. With any other mode, accept takes a Boolean and switches the bottom
 * bar's third action between remove-from-album and unlock, logging an analytics event no more than
 * once per 500 ms window. As an unlock-mode listener, onModeSelected replaces the model's folder
 * selection with one synthetic folder item for the model's current folder. It then passes the
 * pending operation and that selection to the private view model.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;
import android.widget.ImageView;

import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import app.analytics.AnalyticsLogger;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog;
import gallery.photogallery.pictures.vault.album.dialog.UnlockModeSelectDialog;
import app.data.model.AlbumInfo;
import host.ActivityHost;

public final class EditModeActionHandler implements io.reactivex.functions.Consumer, UnlockModeSelectDialog.ModeSelectListener {
    /**
     * A value of 0 selects the property-dialog branch of accept. Any other value makes accept cast
     * the emitted object to Boolean.
     */
    public final int mode;
    public final EditModeModel model;

    public EditModeActionHandler(EditModeModel editModeModel, int mode) {
        this.mode = mode;
        this.model = editModeModel;
    }

    @Override
    public void onModeSelected() {
        EditModeModel editModeModel = this.model;
        int defaultValue = EditModeModel.defaultFlag;
        // The list is cleared first so the private view model receives exactly one entry: a
        // selected folder item (showType 2) named after the current folder and stamped with the
        // current time.
        editModeModel.selectedFolderBeans.clear();
        ImageBean imageBean = new ImageBean();
        DirectoryBean directoryBean = new DirectoryBean();
        directoryBean.folderName = editModeModel.folderName;
        directoryBean.lastModified = System.currentTimeMillis();
        imageBean.showType = 2;
        imageBean.isSelect = true;
        imageBean.directoryBean = directoryBean;
        editModeModel.selectedFolderBeans.add(imageBean);
        editModeModel.privateViewModel.setMode(editModeModel.pendingOperation);
        // This assigns the same list object, so later changes to selectedFolderBeans are visible
        // through the private view model too.
        editModeModel.privateViewModel.selectedItems = editModeModel.selectedFolderBeans;
        // Has-selection is true only when the model's selectedItems, not the one-entry list built
        // above, matches allItems in size, e.g. 3 of 3.
        editModeModel.privateViewModel.setHasSelection(editModeModel.selectedItems.size() == editModeModel.allItems.size());
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                BaseEditModeModel baseEditModeModel = this.model;
                AlbumInfo albumInfo = (AlbumInfo) obj;
                int defaultFlag = BaseEditModeModel.defaultFlag;
                // The dialog host comes from the bottom bar's root view context. The binding must
                // therefore be set, and that context must be an ActivityHost, or the cast throws.
                PropertyUIDialog propertyUIDialog = new PropertyUIDialog((ActivityHost) baseEditModeModel.bottomBinding.rootView.getContext(), baseEditModeModel.propertyType);
                propertyUIDialog.images = albumInfo.items;
                propertyUIDialog.multiSelect = baseEditModeModel.useSelectedCount;
                propertyUIDialog.info = albumInfo;
                // A named album switches the dialog to mode 6. SelectionInfoEmitter also sets
                // propertyType 6 when the name is non-empty.
                if (!TextUtils.isEmpty(albumInfo.name)) {
                    propertyUIDialog.mode = 6;
                }
                propertyUIDialog.show();
                // The model is notified only after the dialog is shown.
                this.model.notifyActionCallback();
                return;
            default:
                Boolean result = (Boolean) obj;
                int defaultValue = EditModeModel.defaultFlag;
                EditModeModel editModeModel = this.model;
                BottomOperateBinding bottomOperateBinding = editModeModel.bottomBinding;
                // With no bottom bar bound, the Boolean is dropped and no timestamp is recorded.
                if (bottomOperateBinding != null) {
                    boolean booleanValue = result;
                    ImageView imageView = bottomOperateBinding.icon3;
                    TypeFaceTextView typeFaceTextView = bottomOperateBinding.label2;
                    // True shows the remove-from-album label and icon; false shows unlock.
                    if (booleanValue) {
                        typeFaceTextView.setText(CompatUtil.getStringForContext(R.string.remove_from_album, editModeModel.context));
                        imageView.setImageResource(R.drawable.ic_private_remove);
                    } else {
                        typeFaceTextView.setText(CompatUtil.getStringForContext(R.string.unlock, editModeModel.context));
                        imageView.setImageResource(R.drawable.ic_private_unlock);
                    }
                    String labelText = typeFaceTextView.getText().toString();
                    // The label and icon are always updated; only the event logging depends on
                    // shouldLog and the time window.
                    if (editModeModel.shouldLog) {
                        // A negative lastUpdateTime skips the event but still records the time
                        // below, so the first update sets a baseline without logging.
                        if (editModeModel.lastUpdateTime >= 0) {
                            // Ignore repeated updates within 500 ms.
                            if (System.currentTimeMillis() - editModeModel.lastUpdateTime < 500) {
                                // Returning here leaves lastUpdateTime unchanged, so the window is
                                // measured from the last logged update. With the baseline at 0,
                                // updates at 300 and 600 ms log only at 600.
                                return;
                            }
                            // Picks the event by comparing the label just set with the
                            // remove-from-album string from CompatUtil.getString rather than from
                            // the model's context.
                            if (TextUtils.equals(labelText, CompatUtil.getString(R.string.remove_from_album))) {
                                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""));
                            } else {
                                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""));
                            }
                        }
                        editModeModel.lastUpdateTime = System.currentTimeMillis();
                    }
                }
                return;
        }
    }
}
