/*
 * LiveData observer that passes each value to a LockerEnterActivity handler picked by kind: 0
 * treats it as a message String, and any other kind as a Boolean flag. A value of another type
 * throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

public final class LockerEnterFlagObserver implements Observer {
   public final int kind;
   public final LockerEnterActivity activity;
   public LockerEnterFlagObserver(LockerEnterActivity lockerEnterActivity, int i) {
      this.kind = i;
      this.activity = lockerEnterActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            LockerEnterActivity.onMessageChanged(this.activity, (String) obj);
            break;
         default:
            LockerEnterActivity.onFlagChanged(this.activity, (Boolean) obj);
            break;
      }
   }
}
