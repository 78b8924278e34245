/*
 * Answers the move/copy conflict dialog for a MoveCopyModel. On each chosen action it closes the
 * dialog, logs the choice and applies it to the item list, and unless the choice covers all
 * remaining items it asks the model for the next conflict. Cancel resets the conflict index,
 * clears the recorded actions and closes the dialog.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.content.Context;

import conflict.ConflictCallback;
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog;

import java.util.ArrayList;

public final class MoveCopyCallback implements ConflictCallback {
    public boolean applyToAll;
    /**
     * Typed as Object because the two constructors store different kinds of values here; the
     * conflict methods cast them back to ArrayList and MoveCopyModel.
     */
    public final Object items;
    public final Object model;

    public MoveCopyCallback(com.my.target.U_2 target, Context context) {
        this.applyToAll = true;
        this.items = target;
        this.model = context;
    }

    public MoveCopyCallback(MoveCopyModel model, ArrayList items, boolean applyToAll) {
        this.model = model;
        this.items = items;
        this.applyToAll = applyToAll;
    }

    @Override
    public void onAction(int index, String action, boolean applyAll) {
        MoveCopyModel moveCopyModel = (MoveCopyModel) this.model;
        moveCopyModel.conflictDialog.dismiss();
        MoveCopyModel.logDuplicate(moveCopyModel, index, applyAll);
        ConflictSheetDialog dialog = moveCopyModel.conflictDialog;
        boolean applyToAll = this.applyToAll;
        ArrayList items = (ArrayList) this.items;
        MoveCopyModel.applyConflictAction(moveCopyModel, items, action, index, applyAll, dialog, applyToAll);
        // When the user applied the choice to all items, no further conflict is shown. Otherwise
        // the next one is requested, using the flag given at construction rather than the one
        // passed to this call.
        if (!applyAll) {
            MoveCopyModel.showNextConflict(moveCopyModel, items, this.applyToAll);
        }
    }

    @Override
    public void cancel() {
        MoveCopyModel moveCopyModel = (MoveCopyModel) this.model;
        // Cancel clears progress, so a later conflict run starts from the first item with no
        // remembered actions.
        moveCopyModel.conflictIndex = 0;
        moveCopyModel.conflictActions.clear();
        moveCopyModel.conflictDialog.dismiss();
    }
}
