/*
 * Sends each touch on the range control to the fix-range helper by building a seekbar touch task
 * from the event. That task is launched in the activity's lifecycle scope once it is resumed. The
 * listener returns true even when no scope exists, so every event is consumed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.dispatch5.StorageUtils;

public final class RangeTouchListener implements View.OnTouchListener {
    public final FixRangeRVHelper helper;

    public RangeTouchListener(FixRangeRVHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FixRangeRVHelper helper = this.helper;
        LifecycleCoroutineScope lifecycleScope = StorageUtils.getLifecycleScope(helper.activity);
        if (lifecycleScope != null) {
            lifecycleScope.launchWhenResumed(RangeTouchCompareKt.initSeekbarTouch(helper, event));
        }
        return true;
    }
}
