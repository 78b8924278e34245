/*
 * Maps a loaded MainDataBean to its image list. It notifies the MainViewModel with the stored
 * refresh flag and page index, then returns a new ArrayList built from that list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.data.model.MainDataBean;
import functions.ActionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaResultMapper implements ActionCallback {
    public final MainViewModel viewModel;
    public final boolean refresh;
    public final int pageIndex;

    public MediaResultMapper(MainViewModel mainViewModel, boolean z, int i) {
        this.viewModel = mainViewModel;
        this.refresh = z;
        this.pageIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        List emptyList;
        MainDataBean mainDataBean = (MainDataBean) obj;
        boolean z = MainViewModel.permissionRequested;
        this.viewModel.getClass();
        if (mainDataBean != null) {
            emptyList = mainDataBean.imageList;
        } else {
            // A null bean is treated as an empty result, so the view model is still notified and
            // the caller receives an empty ArrayList rather than null.
            emptyList = Collections.emptyList();
        }
        this.viewModel.notifyDataLoaded(this.refresh, this.pageIndex, emptyList);
        return new ArrayList(emptyList);
    }
}
