/*
 * Runnable that, when run with kind 1, sets scrolling on a MyRecyclerView from AllImageFragment's
 * span-animation check; with kind 0 it does nothing.
 */
package app.anim

import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import gallery.photogallery.pictures.vault.album.activity.listActivity.RecyclerViewHelper
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment

class RecyclerRunnable private constructor(val recyclerView: MyRecyclerView, val kind: Int) : Runnable {

    /**
     * The public constructors are how callers choose the kind: passing only the recycler gives 0,
     * and adding an ObjectFactory gives 1.
     */
    constructor(recyclerView: MyRecyclerView) : this(recyclerView, 0)
    constructor(recyclerView: MyRecyclerView, factory: ObjectFactory) : this(recyclerView, 1)

    override fun run() {
        val recycler = recyclerView
        when (kind) {
            0 -> {
                // Nothing is left to run for this kind.
            }
            else -> RecyclerViewHelper.setScrollingEnabled(
                recycler,
                AllImageFragment.relaySpanAnimationCheck()
            )
        }
    }
}
