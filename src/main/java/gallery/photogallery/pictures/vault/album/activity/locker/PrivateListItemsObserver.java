/*
 * Observer sending values to PrivateListActivity: kind 0 passes a String to onTitleEvent, and any
 * other kind passes a List to onListChanged. A value of the wrong type throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PrivateListItemsObserver implements Observer {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListItemsObserver(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onTitleEvent(this.activity, (String) obj);
            break;
         default:
            PrivateListActivity.onListChanged(this.activity, (List) obj);
            break;
      }
   }
}
