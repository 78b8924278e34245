/*
 * Observer that forwards each String value to a PrivateListActivity handler chosen by kind: 0 goes
 * to onPathEvent, 1 to onRefreshEvent, and any other kind to onUpdateEvent. A non-String value
 * throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

public final class PrivateListPathObserver implements Observer {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListPathObserver(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onPathEvent(this.activity, (String) obj);
            break;
         case 1:
            PrivateListActivity.onRefreshEvent(this.activity, (String) obj);
            break;
         default:
            PrivateListActivity.onUpdateEvent(this.activity, (String) obj);
            break;
      }
   }
}
