/*
 * Observer routing LiveData values into PrivateListActivity by kind: 0 passes a String to the
 * instance method locateToPrivateFolder, 1 and 2 pass a String to onFolderEvent and onMediaEvent,
 * and any other kind passes an Integer to onCountEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

public final class PrivateListObserver implements Observer {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListObserver(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            this.activity.locateToPrivateFolder((String) obj);
            break;
         case 1:
            PrivateListActivity.onFolderEvent(this.activity, (String) obj);
            break;
         case 2:
            PrivateListActivity.onMediaEvent(this.activity, (String) obj);
            break;
         default:
            PrivateListActivity.onCountEvent(this.activity, (Integer) obj);
            break;
      }
   }
}
