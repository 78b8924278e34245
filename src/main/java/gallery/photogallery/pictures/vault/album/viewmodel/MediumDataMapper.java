/*
 * An RxJava mapping step that takes a loaded MainDataBean, copies its image and day counts into
 * the MainViewModel, and passes its image list to notifyDataLoaded with the force-reload flag and
 * sort order captured at construction. It then emits a copy of that list downstream.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.data.model.MainDataBean;

import io.reactivex.functions.Function;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediumDataMapper implements Function {

    public final MainViewModel viewModel;
    public final boolean forceReload;
    public final int sortOrder;

    public MediumDataMapper(MainViewModel mainViewModel, boolean forceReload, int sortOrder) {
        this.viewModel = mainViewModel;
        this.forceReload = forceReload;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object apply(Object obj) {
        List mainDataBeanImageList;
        MainDataBean mainDataBean = (MainDataBean) obj;
        final MainViewModel mainViewModel = this.viewModel;
        // A null bean leaves endIndex and startIndex unchanged but still notifies the view model,
        // with an empty list.
        if (mainDataBean != null) {
            mainViewModel.endIndex = mainDataBean.imageCount;
            mainViewModel.startIndex = mainDataBean.dayCount;
            List imageList = mainDataBean.imageList;
            mainDataBeanImageList = imageList;
            Logger2.infoTag("mainData", "MainViewModel, showMediumDb mediumAllFileList size=" + imageList.size() + ", imageCount=" + mainViewModel.endIndex + ", dayCount=" + mainViewModel.startIndex);
        }else {
            mainDataBeanImageList = Collections.emptyList();
            Logger2.warnTag("mainData", "MainViewModel, showMediumDb: mainDataBean is null, return empty list");
        }
        mainViewModel.notifyDataLoaded(this.forceReload, this.sortOrder, mainDataBeanImageList);
        // The result is a new ArrayList, so downstream code gets its own mutable list, even when
        // the input was the immutable empty list.
        return new ArrayList(mainDataBeanImageList);
    }

}
