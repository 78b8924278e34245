/*
 * Touch listener for an AdjustRVHelper's seek bar. For each MotionEvent it schedules the helper's
 * seekbarTouchTask in the activity's lifecycle scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.dispatch5.StorageUtils;

public final class SeekbarTouchListener implements View.OnTouchListener {
    public final AdjustRVHelper helper;

    public SeekbarTouchListener(AdjustRVHelper adjustRVHelper) {
        this.helper = adjustRVHelper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AdjustRVHelper adjustRVHelper = helper;
        LifecycleCoroutineScope lifecycleScope = StorageUtils.getLifecycleScope(adjustRVHelper.activity);
        if (lifecycleScope != null) {
            // launchWhenResumed holds the task back until the lifecycle is at least RESUMED; a
            // null scope drops the event.
            lifecycleScope.launchWhenResumed(adjustRVHelper.seekbarTouchTask(motionEvent));
        }
        // Returning true consumes every touch, so the view's own onTouchEvent is not called.
        return true;
    }
}
