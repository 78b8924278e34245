/*
 * Click listener that forwards the clicked view to a PrivateListActivity handler chosen by kind: 0
 * calls onActionClick, and any other kind calls onSecondaryClick.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import android.view.View;

public final class PrivateListClickListener implements View.OnClickListener {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListClickListener(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onActionClick(this.activity, view);
            break;
         default:
            PrivateListActivity.onSecondaryClick(this.activity, view);
            break;
      }
   }
}
