// Stand-in for the Adjust attribution SDK: its configuration (kept, used by nothing remote).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    String preinstallFilePath;
    boolean preinstallTracking;
    OnAttributionChangedListener attributionChangedListener;

    /**
     * The token and environment are stored unchecked, whereas the Adjust SDK validates both and
     * will not start with an invalid config.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }
    public void setPreinstallFilePath(String path) { this.preinstallFilePath = path; }
    public void enablePreinstallTracking() { this.preinstallTracking = true; }
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) { this.attributionChangedListener = listener; }
}
