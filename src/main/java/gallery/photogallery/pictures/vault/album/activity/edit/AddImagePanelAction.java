/*
 * Function0 whose action code picks one of two jobs for an AddImageRVHelper: code 0 inflates and
 * returns an HSL panel binding with the activity's layout inflater, and any other code tears down
 * the overlay and returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class AddImagePanelAction implements Function0 {
   public final int action;
   public final AddImageRVHelper helper;

   public AddImagePanelAction(AddImageRVHelper helper, int action) {
      this.action = action;
      this.helper = helper;
   }

   @Override
   public Object invoke() {
      switch (this.action) {
         case 0:
            return EditorHslPanelBinding.inflate(this.helper.activity.getLayoutInflater());
         default: {
            AddImageRVHelper helper = this.helper;
            // Any code other than 0 lands here. Operations on the image view are switched off
            // first, then the overlay container is made invisible and emptied of its child views.
            helper.imageManager.getEditorView().getIMGView().disableOperate = true;
            ViewGroup container = helper.editorBinding.overlayContainer;
            ViewKtKt.setInvisible(container);
            container.removeAllViews();
            return UnitValue.INSTANCE;
         }
      }
   }
}
