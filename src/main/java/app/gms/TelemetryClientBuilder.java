/*
 * Builds the client for a telemetry logging API. It casts the supplied options to
 * TelemetryLoggingOptions and hands them, along with the looper, settings and callbacks, to a new
 * zap.
 */
package app.gms;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener onConnectionFailedListener) {
      // A wrong options type fails here with ClassCastException before any client is created; null
      // passes the cast and reaches the constructor.
      TelemetryLoggingOptions opt = (TelemetryLoggingOptions)options;
      return new zap(context, looper, clientSettings, opt, callbacks, onConnectionFailedListener);
   }
}
