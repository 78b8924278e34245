/*
 * Supplies GraffitiStickView instances for a given Context through a single create method.
 */
package app.sticker.overlay

import android.content.Context
import com.lanbetec.photoeditor.graffiti.view.GraffitiStickView

interface GraffitiStickViewFactory {
    fun create(context: Context): GraffitiStickView
}
