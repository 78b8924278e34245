/*
 * Posts the same event as postCopyResultEvent: the file path, -1 and CommonHelper.decodeString
 * text.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

suspend fun VideoProcessViewModel.postCopyResultEventFallback(finalFilePath: String) {
    postEvent(
        finalFilePath,
        -1, CommonHelper.decodeString("", "")
    )
}
