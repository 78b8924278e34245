package gallery.photogallery.pictures.vault.album.ads.v2.base

/** A native banner placement, as the More screen names it. */
typealias NativeBannerAd = AdController
