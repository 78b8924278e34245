/*
 * Two-argument callback that both sets up an ItemAdapter for the adjust tool list and, as kind 1,
 * sizes each bound item. Kind 0 registers EditToolItem under a fresh view id and maps that id to
 * EditorItemAdjustBinding. It then installs a new kind-1 instance as the width updater and an
 * EditorRedoAction as the item binder. Any other kind sets the item root's width to the panel
 * width divided by 5.5.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import app.sticker.overlay.ConstantAction

 class ItemWidthBinder(
    private val helper: AddImageRVHelper,
    private val type: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (type) {
            0 -> {
                val itemAdapter = p1 as ItemAdapter
                val generateViewId = View.generateViewId()
                // Interface types are registered through registerInterface, and class types get a
                // factory entry, both under the same generated id.
                if (EditToolItem::class.java.isInterface) {
                    itemAdapter.registerInterface(
                        EditToolItem::class.java,
                        TwoArgCallback(generateViewId, 0)
                    )
                } else {
                    itemAdapter.factories[EditToolItem::class.java] =
                        ConstantAction(generateViewId, 2)
                }
                itemAdapter.bindingClasses[generateViewId] = EditorItemAdjustBinding::class.java
                ItemWidthBinder(helper, 1).also {
                    itemAdapter.widthUpdater = it
                }

                EditorRedoAction(helper,2).also {
                    itemAdapter.itemBinder = it
                }
                return Unit
            }
            else -> {
                val bindingHolder = p1 as ItemAdapter.BindingHolder
                // The position is cast to Int but plays no part in the width, so every item gets
                // the same size.
                p2 as Int
                val addImagePanel = helper.addImagePanel
                val panelView = addImagePanel.panelView
                // Width is read at bind time, so a panel that has not been laid out yet reports 0
                // and produces zero-width items.
                val width = panelView.width
                // About five and a half items fit across the panel: a 1080 px panel gives 1080 /
                // 5.5 = 196.36, truncated to 196.
                val result = (width/5.5).toInt()
                bindingHolder.binding.run {
                    // Replaces the root's layout params with plain ViewGroup.LayoutParams,
                    // dropping any parent-specific margins, and fills the parent's height.
                    root.layoutParams = ViewGroup.LayoutParams(result, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                return Unit
            }
        }

    }
}
