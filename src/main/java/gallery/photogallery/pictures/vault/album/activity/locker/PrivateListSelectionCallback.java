/*
 * Selection callback that passes each result to PrivateListActivity by kind: 0 expects a
 * LinkedHashSet and calls onItemsSelected, and any other kind expects a SelectionResult and calls
 * onSelectionResult. The cast is to a raw type, so the set's element type is not checked here.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import result.SelectionCallback;
import result.SelectionResult;

import java.util.LinkedHashSet;

public final class PrivateListSelectionCallback implements SelectionCallback {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListSelectionCallback(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onResult(Object obj) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onItemsSelected(this.activity, (LinkedHashSet) obj);
            break;
         default:
            PrivateListActivity.onSelectionResult(this.activity, (SelectionResult) obj);
            break;
      }
   }
}
