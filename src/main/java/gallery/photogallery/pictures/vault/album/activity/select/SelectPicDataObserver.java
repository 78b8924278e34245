/*
 * Forwards LiveData values to the SelectPicActivity handler chosen by action: 0 passes a String to
 * onFinishIfSource4, 1 a String to onActionFinished, 2 an ImageBean to onImageChanged, and any
 * other value a List to onFolderListLoaded. Each case casts the value first, so a LiveData
 * emitting another type throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;

import java.util.List;

/**
 * The type Select pic data observer.
 */
public final class SelectPicDataObserver implements Observer {

    public final int action;
    public final SelectPicActivity activityRef;

    public SelectPicDataObserver(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                SelectPicActivity.onFinishIfSource4(activityRef, (String) value);
                return;
            case 1:
                SelectPicActivity.onActionFinished(activityRef, (String) value);
                return;
            case 2:
                SelectPicActivity.onImageChanged(activityRef, (ImageBean) value);
                return;
            default:
                SelectPicActivity.onFolderListLoaded(activityRef, (List) value);
                return;
        }
    }
}
