/*
 * Observes LiveData on behalf of an EditModeModel, choosing its handling by mode: mode 0 handles a
 * String change, any other mode an ImageBean. Both react only while selection is enabled and do
 * nothing otherwise.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;

public final class LiveDataObserver implements Observer {
    public final int mode;
    public final EditModeModel model;

    public LiveDataObserver(EditModeModel model, int value) {
        this.mode = value;
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        EditModeModel editModeModel = this.model;
        switch (mode) {
            case 0:
                // The string value itself is not read; the change only triggers tracking the
                // delete event and closing the pending dialog.
                String str = (String) obj;
                int i = EditModeModel.defaultFlag;
                if (editModeModel.selectionEnabled) {
                    editModeModel.trackDeleteEvent();
                    editModeModel.dismissPendingDialog();
                    return;
                }
                return;
            default:
                ImageBean imageBean = (ImageBean) obj;
                int i2 = EditModeModel.defaultFlag;
                if (editModeModel.selectionEnabled) {
                    editModeModel.selectAndShow(imageBean, null);
                    return;
                }
                return;
        }
    }
}
