/*
 * Touch listener for the eraser panel that hands each motion event, together with the panel
 * binding and the helper, to a coroutine launched on the activity's lifecycle scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding;
import app.dispatch5.StorageUtils;

public final class EraserTouchListener implements View.OnTouchListener {
    public final EraserHelper helper;
    public final EditorEraserPanelBinding binding;

    public EraserTouchListener(EraserHelper eraserHelper, EditorEraserPanelBinding editorEraserPanelBinding) {
        this.helper = eraserHelper;
        this.binding = editorEraserPanelBinding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EraserHelper eraserHelper = this.helper;
        LifecycleCoroutineScope lifecycleScope = StorageUtils.getLifecycleScope(eraserHelper.activity);
        // Without a lifecycle scope the event is not processed. True is returned either way, so
        // the view always consumes the touch stream.
        if (lifecycleScope != null) {
            // launchWhenResumed suspends the launched work while the activity is not resumed.
            lifecycleScope.launchWhenResumed(new EraserHelper$initProgress$1$1$1(motionEvent, this.binding, eraserHelper, null));
            return true;
        }
        return true;
    }
}
