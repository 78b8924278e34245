// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): its
// fullscreen ad view; u is the view's listener, whose c() closes the ad; j is its video and f the
// panel of controls shown over it. Nothing creates one here.
package com.my.target;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class d9_2 {
    public Listener u;
    public N_2.a_2 s;
    public View j;
    public Panel f;

    public static class Panel extends FrameLayout {
        public Panel(Context context) {
            super(context);
        }

        /** Gives each of views the visibility. */
        public void a(int visibility, View[] views) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    public interface Listener {
        void c();
    }
}
