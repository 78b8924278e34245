package callback;

import gallery.photogallery.pictures.vault.album.activity.MoreActivity;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The junk scan's result for the tools screen: kind 4 hands the junk size found to its scan callback. */
public final class ModelCallback implements Function1<Long, Unit> {
    public final ScanFileModel model;
    public final int kind;

    public ModelCallback(ScanFileModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Long totalSize) {
        MoreActivity.ScanCallback callback = model.scanCallback;
        if (callback != null) {
            callback.onSizeUpdated(totalSize);
        }
        return Unit.INSTANCE;
    }
}
