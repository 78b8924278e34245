// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the SDK's
// shared state; its init task does nothing, since no ad network is contacted.
package ads3;

import android.content.Context;

import java.util.concurrent.Executor;

public class SdkHolder {
    public static final SdkHolder instance = new SdkHolder();

    public PackageInfo2 packageInfo;
    public Context context;
    public boolean trustedApp;
    public final Runnable initTask = () -> { };
    public final Executor executor = Runnable::run;
}
