/*
 * Creates a new plain GraffitiStickView for the given context on each call.
 */
package com.lanbetec.photo.component.edit.composite.view

import android.content.Context
import app.sticker.overlay.GraffitiStickViewFactory
import com.lanbetec.photoeditor.graffiti.view.GraffitiStickView

class DefaultGraffitiStickViewFactory : GraffitiStickViewFactory {
    override fun create(context: Context): GraffitiStickView {
        return GraffitiStickView(context)
    }

}
