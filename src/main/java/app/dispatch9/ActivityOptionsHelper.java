/*
 * Wraps one ActivityOptions call that lets a pending intent start an activity while the app is in
 * the background; noOp does nothing.
 */
package app.dispatch9;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {

    public static void noOp(){}

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
