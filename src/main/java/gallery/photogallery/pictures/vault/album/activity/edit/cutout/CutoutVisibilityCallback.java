package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import app.async.ForwardingCallback;

public final class CutoutVisibilityCallback implements wf.l_2 {
    public final CutOutHelper helper;
    public final int type;

    public CutoutVisibilityCallback(CutOutHelper cutOutHelper, int type) {
        this.type = type;
        this.helper = cutOutHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        CutOutHelper cutOutHelper = this.helper;
        switch (type) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                cutOutHelper.cutOutManager.hideLoading();
                if (booleanValue) {
                    cutOutHelper.hasAiLimit = true;
                    cutOutHelper.cutOutManager.setPickerMode(true);
                    cutOutHelper.updateUndoButton(false);
                    cutOutHelper.setToolsEnabled(false);
                    ForwardingCallback forwardingCallback = new ForwardingCallback(cutOutHelper, 18);
                    try {
                        cutOutHelper.launchInScope(new CutOutHelper$addColorPicker$1(cutOutHelper, forwardingCallback, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cutOutHelper.updateToolbar();
                }
                return if_.d_2.a;
            default:
                ((Integer) obj).intValue();
                cutOutHelper.setToolsEnabled(true);
                cutOutHelper.hasAiLimit = false;
                cutOutHelper.cutOutManager.setPickerMode(false);
                cutOutHelper.updateUndoButton(true);
                return if_.d_2.a;
        }
    }
}
