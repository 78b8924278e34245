/*
 * Function0 on an EditOperateCoordinator, with the action code choosing one of four steps. Code 0
 * readies the add-image panel, code 1 refreshes the operate state, code 2 turns adjusting off, and
 * other codes mark the retouch panel ready. PanelToggleAction's code 0 and default path set the
 * opposite button and panelReady states to code 0 and the default path here.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.View;

import kotlin.jvm.functions.Function0;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class PanelEnableAction implements Function0 {
   public final int action;
   public final EditOperateCoordinator coordinator;

   public PanelEnableAction(EditOperateCoordinator coordinator, int action) {
      this.action = action;
      this.coordinator = coordinator;
   }

   @Override
   public Object invoke() {
      switch (this.action) {
         case 0: {
            AddImageRVHelper helper = this.coordinator.activity.getAddImageHelper();
            View layout = helper.editorBinding.adjustLayout;
            CommonHelper.decodeString("", "");
            // The adjust layout gets false for visibility and the image view is limited to
            // operating on the image only. Both bottom buttons of the add-image panel are then
            // switched back on.
            ViewKtKt.setVisibleOrInvisible(layout, false);
            helper.imageManager.getEditorView().getIMGView().setCanOnlyOperateImage(true);
            EditorAddImagePanelBinding addImagePanel = helper.addImagePanel;
            addImagePanel.bottomPanel.firstButton.setEnabled(true);
            addImagePanel.bottomPanel.secondButton.setEnabled(true);
            return UnitValue.INSTANCE;
         }
         case 1: {
            EditOperateCoordinator coordinator = this.coordinator;
            coordinator.refreshOperate();
            return UnitValue.INSTANCE;
         }
         case 2:
            this.coordinator.activity.getAdjustHelper().setAdjustEnabled(false);
            return UnitValue.INSTANCE;
         default: {
            RetouchHelper retouchHelper = this.coordinator.activity.getRetouchHelper();
            retouchHelper.panelReady = true;
            EditorBeautyPanelBinding beautyPanel = retouchHelper.beautyPanelBinding;
            beautyPanel.bottomPanel.firstButton.setEnabled(true);
            beautyPanel.bottomPanel.secondButton.setEnabled(true);
            // panelReady and both buttons are set before this check. The first item is selected
            // only while the loading helper still reports loading.
            if (retouchHelper.loadingHelper.getLoading()) {
               retouchHelper.selectFirstItem();
            }

            return UnitValue.INSTANCE;
         }
      }
   }
}
