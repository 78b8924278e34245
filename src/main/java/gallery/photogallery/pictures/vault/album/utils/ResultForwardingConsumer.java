/*
 * Delivers an Intent produced by a background load. If the activity is still alive, it sets the
 * Intent as the RESULT_OK result, passes it to the wrapped callback, and then finishes the
 * activity.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import functions.ConsumerCallback;

public final class ResultForwardingConsumer implements ConsumerCallback {
    public final FragmentActivity activity;
    public final ConsumerCallback callback;

    public ResultForwardingConsumer(FragmentActivity activity, ConsumerCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Any value that is not an Intent throws ClassCastException out of accept.
        Intent intent = (Intent) obj;
        Activity activity = this.activity;
        // A finishing or destroyed activity drops the result entirely: no result is set, the
        // callback is not called and finish is not repeated.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The result is set before finish so that the calling screen receives it.
            activity.setResult(Activity.RESULT_OK, intent);
            this.callback.accept(intent);
            activity.finish();
        }
    }
}
