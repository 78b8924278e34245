/*
 * Keeps a geolocation permission callback and its origin. On any dialog button click it forwards
 * both, with the dialog and the button, to Nh.a.
 */
package app.dispatch9;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Nh;

public final class GeoPermissionClickHandler implements DialogInterface.OnClickListener {
	public final GeolocationPermissions.Callback callback;
	public final String origin;

    /**
     * Parameter order is origin first, then callback.
     */
    public GeoPermissionClickHandler(String str, GeolocationPermissions.Callback callback) {
		this.callback = callback;
		origin = str;
	}

	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
		Nh.a(callback, origin, dialogInterface, i);
	}
}
