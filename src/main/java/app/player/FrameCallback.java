/*
 * Callback that receives an AdViewController together with its view once that view is ready.
 */
package app.player;

import android.view.View;

public interface FrameCallback {

    void onViewReady(AdViewController controller, View adView);

}
