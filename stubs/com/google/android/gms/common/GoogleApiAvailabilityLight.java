// Stand-in for Google Play services' availability check. The Play-services libraries the app uses
// (billing, ads, Firebase) are the stand-ins beside this one, and they are always present, so the
// check answers SUCCESS; each of them then answers as it does (unpaid, no fill, nothing remote).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    GoogleApiAvailabilityLight() {
    }

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
