/*
 * When run, publishes a new CropState onto the crop view's cropState holder. The state is built
 * from whether the view is transformed. The runnable then passes a new
 * CropView$aspectRatioChangedNew$2$1 for the view to E_2.f.
 */
package com.lanbetec.photoeditor.croprotateperspective;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.E_2;
import kotlinx.coroutines.flow.p_2;

public final class AspectRatioRunnable implements Runnable {

    public final CropView cropView;

    public AspectRatioRunnable(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final void run() {
        CropView cropView = this.cropView;
        p_2<CropState> cropState = cropView.cropState;
        // When the holder is null, only the state update is skipped; the E_2.f call below still
        // runs.
        if (cropState != null) {
            cropState.setValue(new CropState(cropView.isTransformed(), 2));
        }

        E_2.f(D_2.b(), null, null, new CropView$aspectRatioChangedNew$2$1(cropView, null), 3);
    }
}
