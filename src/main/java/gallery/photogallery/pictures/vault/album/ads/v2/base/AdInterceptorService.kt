package gallery.photogallery.pictures.vault.album.ads.v2.base

import kotlinx.coroutines.flow.x_2

interface AdInterceptorService {
    val proStatus: x_2<Boolean>
}
