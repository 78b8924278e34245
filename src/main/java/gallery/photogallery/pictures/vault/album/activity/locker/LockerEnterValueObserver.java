/*
 * LiveData observer routing values to LockerEnterActivity: kind 0 passes a String to
 * handleLockEvent, and any other kind passes an Integer count to onCountChanged.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

public final class LockerEnterValueObserver implements Observer {
   public final int kind;
   public final LockerEnterActivity activity;
   public LockerEnterValueObserver(LockerEnterActivity lockerEnterActivity, int i) {
      this.kind = i;
      this.activity = lockerEnterActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            LockerEnterActivity.handleLockEvent(this.activity, (String) obj);
            break;
         default: {
            // Unboxing needs a non-null Integer; a null value throws NullPointerException here.
            int intValue = (Integer) obj;
            LockerEnterActivity.onCountChanged(this.activity, intValue);
            break;
         }
      }
   }
}
