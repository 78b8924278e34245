/*
 * Resolves filter renderers by finding child views of an IMGView by id.
 */
package app.imaging.adapter

import android.view.View
import app.filter.session.FilterSession
import app.graphics.PerspectiveListener
import me.selnotec.imaging.view.IMGView

class ImageViewFinder(val view: IMGView) : FilterSession.RendererLookup{
    override fun rendererFor(id: Int): PerspectiveListener? {
        val findViewById = view.findViewById<View?>(id)
        // Gives null when no view has that id or the view is not a PerspectiveListener.
        return findViewById as? PerspectiveListener
    }
}
