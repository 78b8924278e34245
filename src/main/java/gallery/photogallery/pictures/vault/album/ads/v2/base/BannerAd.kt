package gallery.photogallery.pictures.vault.album.ads.v2.base

/** A banner placement, as the lock screens name it. */
typealias BannerAd = AdController
