/*
 * Forwards each Google API client connection failure result to ob.a; the handler keeps no state of
 * its own.
 */
package app.dispatch9;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ob;

public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ob.a(connectionResult);
    }
}
