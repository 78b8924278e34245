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
      // 0 = ACTION_DOWN, 5 = ACTION_POINTER_DOWN
      if (event.getAction() != 0 && event.getAction() != 5) {
         return true;
      } else {
         this.coordinator.onOperateTouched();
         return true;
      }
   }
}
