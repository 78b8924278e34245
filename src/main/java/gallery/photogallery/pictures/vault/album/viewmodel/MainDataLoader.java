/*
 * Serves as both the mapping step and the result consumer of a main-data load. apply turns a
 * filter type into a MainDataBean, taking a preloaded Future from MainViewModel's shared dataCache
 * when one exists and otherwise querying MediaDataProvider, then starts thumbnail preloading for
 * the result. accept logs the list state of a non-empty list under the same source id.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.data.model.MainDataBean;
import app.logging.Logger2;
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class MainDataLoader implements functions.ConsumerCallback, functions.ActionCallback {
    public final int sourceId;
    public final MainViewModel viewModel;

    public MainDataLoader(MainViewModel mainViewModel, int sourceId) {
        this.viewModel = mainViewModel;
        this.sourceId = sourceId;
    }

    @Override
    public void accept(Object o) {
        ArrayList arrayList = (ArrayList) o;
        boolean z = MainViewModel.permissionRequested;
        viewModel.getClass();
        // An empty list produces no log call.
        if (!arrayList.isEmpty()) {
            MainViewModel.logListState(arrayList, sourceId);
        }
    }

    @Override
    public Object apply(Object obj) {
        MediaFilterType filterType = (MediaFilterType) obj;

        boolean z = MainViewModel.permissionRequested;
        viewModel.getClass();
        Logger2.infoTag("mainData", "MainViewModel, loadMainFilesDataBean: start load, type=" + filterType);
        ConcurrentHashMap concurrentHashMap = MainViewModel.dataCache;
        Future future = (Future) concurrentHashMap.get(filterType);
        MainDataBean mainBean = null;
        try {
            if (future != null) {
                Logger2.infoTag("mainData", "MainViewModel, loadMainFilesDataBean: use preloadFuture");
                // get blocks the calling thread until the preload finishes or fails.
                MainDataBean bean = (MainDataBean) future.get();
                // Removing the entry after use makes each preload serve one load; the next request
                // for the same type queries the provider again.
                concurrentHashMap.remove(filterType);
                mainBean = bean;
            } else {
                MainDataBean dataset = MediaDataProvider.getMainDataForAllFile(filterType);
                Logger2.infoTag("mainData", "MainViewModel, loadMainFilesDataBean: call MediaDataProvider");
                mainBean = dataset;
            }
        } catch (Throwable e) {
            Logger2.errorTag("mainData", "loadMainFilesDataBean exception! type=" + filterType + ", error=" + e);
        }
        Logger2.warnTag("mainData", "MainViewModel, loadMainFilesDataBean mainDataBean is null:" + (mainBean == null));
        if (mainBean != null) {
            Logger2.infoTag("mainData", "MainViewModel, loadMainFilesDataBean mainDataBean size=" + mainBean.imageList.size() + ", imageCount=" + mainBean.imageCount);
            // Thumbnails are preloaded only for a non-null result, with the loader's source id and
            // the flag off.
            MainViewModel.preloadThumbnails(mainBean, sourceId, false);
        }

        return mainBean;
    }

}
