/*
 * Function0 run against an EditOperateCoordinator, with the action code choosing one of three UI
 * updates. Code 0 syncs the step state from the editor's history, code 1 swaps the adjust layout
 * background and turns lookup off, and any other code disables the blur panel's two bottom
 * buttons. Each path returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import com.lanbetec.photoeditor.RealPhotoEditor;

import com.lanbetec.photoeditor.step.StepState;

import kotlin.jvm.functions.Function0;

import base.Lazy;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding;

public final class EditStateAction implements Function0 {
   public final int action;
   public final EditOperateCoordinator coordinator;

   public EditStateAction(EditOperateCoordinator coordinator, int action) {
      this.action = action;
      this.coordinator = coordinator;
   }

   @Override
   public Object invoke() {
      switch (this.action) {
         case 0: {
            EditOperateCoordinator coordinator = this.coordinator;
            // The current value of the step history's state flow is pushed into the coordinator
            // before the operate views are refreshed with true, so the refresh works from the
            // latest step state.
            coordinator.updateStepState((StepState) ((RealPhotoEditor) coordinator.activity.getPhotoEditor()).getStepHistory().stateFlow.getValue());
            coordinator.updateOperateViews(true);
            return UnitValue.INSTANCE;
         }
         case 1: {
            EditOperateCoordinator coordinator = this.coordinator;
            coordinator.activity.getBinding().adjustLayout.setBackgroundResource(2131232394);
            coordinator.activity.getLookupInitHelper().setLookupEnabled(false);
            return UnitValue.INSTANCE;
         }
         default: {
            // cropDelegate is read as a Lazy, and its value is cast to BlurImgHelper.
            BlurImgHelper blurHelper = (BlurImgHelper) ((Lazy) this.coordinator.activity.cropDelegate).getValue();
            EditorBlurViewBinding blurBinding = blurHelper.binding;
            blurBinding.bottomPanel.firstButton.setEnabled(false);
            blurBinding.bottomPanel.secondButton.setEnabled(false);
            return UnitValue.INSTANCE;
         }
      }
   }
}
