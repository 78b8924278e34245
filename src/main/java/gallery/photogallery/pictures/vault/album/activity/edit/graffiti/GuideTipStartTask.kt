package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.view.View
import android.widget.FrameLayout
import com.ga.editor.basecommon.widget.GuideTipView

/** Posted on the graffiti panel as it first shows: starts the first-use tips at the first brush. */
class GuideTipStartTask(private val kind: Int, private val session: GraffitiSession, private val view: View) : Runnable {
    override fun run() {
        val container = view.rootView.findViewById<FrameLayout>(android.R.id.content) ?: return
        session.showGuideTip(container, GuideTipView(view.context), session.binding.recyclerView, 0)
    }
}
