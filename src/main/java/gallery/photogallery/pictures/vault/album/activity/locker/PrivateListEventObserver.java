/*
 * Observer that routes each value to a PrivateListActivity handler by kind: 0 sends an ImageBean
 * to onImageChanged, 1 a String to onNoticeEvent, 2 a Boolean to onFlagChanged, and any other kind
 * a PrivateFolder to onFolderChanged. A value of the wrong type for its kind throws
 * ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.PrivateFolder;

public final class PrivateListEventObserver implements Observer {
   public final int kind;
   public final PrivateListActivity activity;
   public PrivateListEventObserver(PrivateListActivity privateListActivity, int i) {
      this.kind = i;
      this.activity = privateListActivity;
   }
   @Override
   public final void onChanged(Object obj) {
      switch (this.kind) {
         case 0:
            PrivateListActivity.onImageChanged(this.activity, (ImageBean) obj);
            break;
         case 1:
            PrivateListActivity.onNoticeEvent(this.activity, (String) obj);
            break;
         case 2:
            PrivateListActivity.onFlagChanged(this.activity, (Boolean) obj);
            break;
         default:
            PrivateListActivity.onFolderChanged(this.activity, (PrivateFolder) obj);
            break;
      }
   }
}
