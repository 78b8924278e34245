/*
 * Static factories for a MediaPlayer bound to a context and a topics request builder, plus an
 * empty noOp.
 */
package app.dispatch9;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.media.MediaPlayer;

public final class TopicsMediaHelper {

    public static MediaPlayer newMediaPlayer(Context context) {
        // Each call creates a new player; releasing it is left to the caller.
        return new MediaPlayer(context);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void noOp(){}
}
