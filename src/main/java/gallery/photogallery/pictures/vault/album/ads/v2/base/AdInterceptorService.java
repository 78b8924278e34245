package gallery.photogallery.pictures.vault.album.ads.v2.base;

import kotlinx.coroutines.flow.StateFlow;

/** Tells the ads whether the user is premium (no ads then). */
public interface AdInterceptorService {
    StateFlow<Boolean> getProStatus();
}
