/*
 * Turns each touch on the retouch view into a task that runs in the helper activity's lifecycle
 * scope once that lifecycle is resumed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.dispatch5.StorageUtils;

public final class RetouchTouchListener implements View.OnTouchListener {

    public final RetouchHelper helper;

    public RetouchTouchListener(RetouchHelper retouchHelper) {
        this.helper = retouchHelper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RetouchHelper retouchHelper = this.helper;
        LifecycleCoroutineScope lifecycleScope = StorageUtils.getLifecycleScope(retouchHelper.activity);
        // If there is no lifecycle scope, the event is dropped but still counts as handled.
        if (lifecycleScope != null) {
            lifecycleScope.launchWhenResumed(retouchHelper.touchTask(motionEvent));
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
