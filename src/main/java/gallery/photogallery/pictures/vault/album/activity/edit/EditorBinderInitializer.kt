/*
 * Setup block invoked with an ItemAdapter. It registers EditStepBean as an item type under a
 * freshly generated view id and maps that id to EditorItemBinding. It then installs the
 * width-updater and item-binder callbacks, ignores its second argument and returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding

class EditorBinderInitializer(
    private val binding: ActivityEditorBinding,
    private val margin: Float,
    private val coordinator: EditOperateCoordinator
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val itemAdapter = p1 as ItemAdapter
        // Each invocation generates a new id, so every adapter set up this way gets its own
        // view-type key.
        val generateViewId = View.generateViewId()
        // Interface types go through registerInterface, while class types get a direct factory
        // entry; both are keyed by the same generated id.
        if (EditStepBean::class.java.isInterface) {
            itemAdapter.registerInterface(EditStepBean::class.java, IntResultFunction(generateViewId, 0))
        } else {
            itemAdapter.factories[EditStepBean::class.java] = TwoArgCallback(generateViewId, 1)
        }
        itemAdapter.bindingClasses[generateViewId] = EditorItemBinding::class.java
        itemAdapter.widthUpdater = EditorItemCreateCallback(binding, margin)
        itemAdapter.itemBinder = EditorItemBindCallback(coordinator, binding)

        return Unit
    }
}
