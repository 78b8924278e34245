/*
 * Forwards touch events on an adjust panel to a helper, with the index choosing the helper type.
 * Index 0 hands the event and curve panel binding to CurveHelper, which builds a compare task and
 * runs it in its continue scope. Any other index passes them to HslHelper.launchTouchAction. Both
 * branches return true, consuming every event.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.viewbinding.ViewBinding;

import app.dispatch5.StorageUtils;
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding;

public final class AdjustTouchListener implements View.OnTouchListener {
    public final ViewBinding binding;
    public final int index;
    public final Object target;

    /**
     * The binding must be the panel binding that matches the index, since onTouch casts it to
     * EditorCurvePanelBinding or EditorHslPanelBinding without a check.
     */
    public AdjustTouchListener(ViewBinding viewBinding, Object obj, int i) {
        this.index = i;
        this.target = obj;
        this.binding = viewBinding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                CurveHelper curveHelper = (CurveHelper) obj;
                EditorCurvePanelBinding editorCurvePanelBinding = (EditorCurvePanelBinding) this.binding;
                curveHelper.runInContinueScope(curveHelper.compareTouchTask(event, editorCurvePanelBinding));
                return true;
            default:
                HslHelper hslHelper = (HslHelper) obj;
                hslHelper.launchTouchAction(event, (EditorHslPanelBinding) this.binding);
                return true;
        }
    }
}
