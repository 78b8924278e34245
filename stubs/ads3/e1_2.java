// Stand-in for an ad SDK internal (minified ads3.e1_2; the SDK is not served and ads are not
// rebuilt): its repeating timer: the tasks in b run every a milliseconds on handler e while any remain.
package ads3;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public final class e1_2 {
    public static final Handler e = new Handler(Looper.getMainLooper());
    public final long a;
    public final LinkedHashMap<Runnable, Boolean> b = new LinkedHashMap<>();
    public Runnable c;

    public e1_2(long a) {
        this.a = a;
    }
}
