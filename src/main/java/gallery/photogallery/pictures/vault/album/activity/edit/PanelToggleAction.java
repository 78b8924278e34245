/*
 * Function0 on an EditOperateCoordinator that mostly switches editing panels off. Code 0 disables
 * the add-image panel's bottom buttons, code 1 sets the image edit layout gone, code 2 refreshes
 * the operate state, and any other code clears the retouch helper's panelReady and disables the
 * beauty panel's buttons. Every path returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import kotlin.jvm.functions.Function0;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class PanelToggleAction implements Function0 {
   public final int action;
   public final EditOperateCoordinator coordinator;

   public PanelToggleAction(EditOperateCoordinator coordinator, int action) {
      this.action = action;
      this.coordinator = coordinator;
   }

   @Override
   public Object invoke() {
      switch (this.action) {
         case 0: {
            EditorAddImagePanelBinding addImagePanel = this.coordinator.activity.getAddImageHelper().addImagePanel;
            addImagePanel.bottomPanel.firstButton.setEnabled(false);
            addImagePanel.bottomPanel.secondButton.setEnabled(false);
            return UnitValue.INSTANCE;
         }
         case 1: {
            ActivityEditorBinding binding = this.coordinator.activity.getBinding();
            CommonHelper.decodeString("", "");
            ViewKtKt.setGone(binding.imageEditLayout);
            return UnitValue.INSTANCE;
         }
         case 2: {
            EditOperateCoordinator coordinator = this.coordinator;
            // This is the same call as code 1 in PanelEnableAction, so either class can trigger a
            // refresh of the operate state.
            coordinator.refreshOperate();
            return UnitValue.INSTANCE;
         }
         default: {
            RetouchHelper retouchHelper = this.coordinator.activity.getRetouchHelper();
            // panelReady is cleared together with both buttons. This is the reverse of what
            // PanelEnableAction's default path sets.
            retouchHelper.panelReady = false;
            EditorBeautyPanelBinding beautyPanel = retouchHelper.beautyPanelBinding;
            beautyPanel.bottomPanel.firstButton.setEnabled(false);
            beautyPanel.bottomPanel.secondButton.setEnabled(false);
            return UnitValue.INSTANCE;
         }
      }
   }
}
