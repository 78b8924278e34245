// Stand-in for a Custom Tabs client internal (androidx.browser is not on the class path and the ad
// SDKs that open custom tabs are not rebuilt): the client-side wrapper that hands navigation events
// to its callback. Nothing in this program creates one.
package navigation;

import android.os.Bundle;

public class NavigationTarget {
    public Callback callback;

    public interface Callback {
        void onNavigationEvent(int navigationEvent, Bundle extras);
    }
}
