package app.filter

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Draws with a second texture, the mask bitmap given by setBitmap, using the default mask shader. */
class DefaultTextureFilter : StringResolver(1.0f, CommonHelper.decodeString("", ""))
