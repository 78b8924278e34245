/*
 * Touch listener that calls onOperateTouched only on ACTION_DOWN or ACTION_POINTER_DOWN, yet
 * returns true for every event, so the view consumes the whole gesture.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.MotionEvent;
import android.view.View;

public final class TouchStartListener implements View.OnTouchListener {
   public final EditOperateCoordinator coordinator;

   public TouchStartListener(EditOperateCoordinator coordinator) {
      this.coordinator = coordinator;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_POINTER_DOWN) {
         return true;
      } else {
         this.coordinator.onOperateTouched();
         return true;
      }
   }
}
