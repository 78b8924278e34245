package gallery.photogallery.pictures.vault.album.viewmodel

import conflict.ConflictListener

/**
 * The answer of the name-conflict sheet during a move or copy: the option is kept for the
 * conflicting name (or all the rest), then the next conflict is shown or the transfer starts.
 */
class ConflictChoiceListener(
    private val model: MoveCopyModel,
    private val names: ArrayList<String>,
    private val isCopy: Boolean
) : ConflictListener {

    override fun onApply(option: Int, label: String?, applyToAll: Boolean) {
        val dialog = model.conflictDialog ?: return
        MoveCopyModel.logConflictChoice(model, option, applyToAll)
        MoveCopyModel.onConflictResolved(model, names, label ?: names[model.conflictIndex], option, applyToAll, dialog, isCopy)
        if (!applyToAll && model.conflictIndex < names.size - 1) {
            dialog.dismiss()
            MoveCopyModel.showNextConflict(model, names, isCopy)
        }
    }

    override fun cancel() {
        model.conflictDialog?.dismiss()
        model.conflictActions.clear()
    }
}
