/*
 * Function0 factory whose $type picks what it builds from target. Type 0 creates a CropFragment
 * wired to a CropEditController's crop state, controller and mode. Type 1 creates a
 * CropEditController from a CropUseCase's activity, binding, photo editor and mode. Any other type
 * enables adjusting on an EditOperateCoordinator's activity and shows its adjust guide, returning
 * UnitValue.INSTANCE.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import java.util.Objects;

import base.UnitValue;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper;

import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment;

public final class EditorSupplier implements Function0 {
    public final int $type;
    public final Object target;

    public EditorSupplier(Object obj, int i) {
        $type = i;
        target = obj;
    }

    @Override
    public final Object invoke() {
        switch ($type) {
            case 0:
                CropFragment fragment = new CropFragment();
                CropEditController cropEditController = (CropEditController) target;
                fragment.setPhotoEditor(cropEditController.cropState);
                fragment.setCropEditController(cropEditController);
                fragment.setEditType(cropEditController.mode);
                return fragment;
            case 1:
                CropUseCase cropUseCase = (CropUseCase) target;
                EditorActivity editorActivity = cropUseCase.activity;
                // Throws NullPointerException here if the use case has no activity, instead of
                // passing null into the controller.
                Objects.requireNonNull(editorActivity);
                return new CropEditController(editorActivity, cropUseCase.getBinding(), cropUseCase.photoEditor, cropUseCase.mode);
            default:
                EditOperateCoordinator editOperateCoordinator = (EditOperateCoordinator) target;
                editOperateCoordinator.activity.getAdjustHelper().setAdjustEnabled(true);
                editOperateCoordinator.activity.getAdjustGuideHelper().show();
                return UnitValue.INSTANCE;
        }
    }
}
