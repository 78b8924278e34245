/*
 * Observer that forwards LiveData values to PrivateListActivity by kind: 0 sends an Integer to
 * onProgressChanged, 1 sends a String to onMessageEvent, and any other kind sends an Integer to
 * onStateChanged. The value must match the type cast for its kind.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

public final class PrivateListCountObserver implements Observer {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListCountObserver(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onProgressChanged(this.activity, (Integer) obj);
            break;
         case 1:
            PrivateListActivity.onMessageEvent(this.activity, (String) obj);
            break;
         default:
            PrivateListActivity.onStateChanged(this.activity, (Integer) obj);
            break;
      }
   }
}
