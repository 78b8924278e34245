/*
 * Renders the helper's edit type through its editor, which may return null.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap

internal suspend fun LookupInitHelper.noLookupBitmap(): Bitmap? {
    return editor.renderEdit(editType)
}
