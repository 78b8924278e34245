/*
 * Loads main media data filtered to images. It calls getMainData with its flag set when album
 * display is on, and getMainDataForAllFile otherwise, then returns the result unchanged to
 * whatever runs the Callable.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore;
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType;

import java.util.concurrent.Callable;

public final class ImageMediaCallable implements Callable {

    public ImageMediaCallable() {
    }

    @Override
    public final Object call() {
        MediaFilterType mediaFilterType = MediaFilterType.IMAGE;
        boolean z = MainViewModel.permissionRequested;
        if (DisplayTypeStore.isAlbumDisplay()) {
            return MediaDataProvider.getMainData(mediaFilterType, true);
        }
        return MediaDataProvider.getMainDataForAllFile(mediaFilterType);
    }
}
