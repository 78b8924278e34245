/*
 * Loads main media data for the ALL filter on the calling thread. It uses MediaDataProvider's
 * main-data loader with its flag set when album display is active, and the all-file loader
 * otherwise.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore;
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType;

import java.util.concurrent.Callable;

public final class MainDataCallable implements Callable {

    @Override
    public final Object call() {
        boolean z = MainViewModel.permissionRequested;
        if (DisplayTypeStore.isAlbumDisplay()) {
            return MediaDataProvider.getMainData(MediaFilterType.ALL, true);
        }
        return MediaDataProvider.getMainDataForAllFile(MediaFilterType.ALL);
    }
}
