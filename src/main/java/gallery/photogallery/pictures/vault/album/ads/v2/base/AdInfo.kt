package gallery.photogallery.pictures.vault.album.ads.v2.base

/** An ad as its listeners are handed it once it has loaded (a layered ad hands itself). */
interface AdInfo
