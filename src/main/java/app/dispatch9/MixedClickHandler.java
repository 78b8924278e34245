/*
 * Dialog click listener with two routes. Mode 0 sends a geolocation callback and an origin string
 * to Nh.b, and every other mode sends a u0_2 target and a Uri to u0_2.d, passing the dialog and
 * button in both cases.
 */
package app.dispatch9;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;

import com.applovin.impl.u0_2;
import com.inmobi.media.Nh;

public final class MixedClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
/**
 * Typed as Comparable because both String and Uri implement it, so one field can hold the argument
 * for either mode.
 */
public final Comparable argument;
    public final int mode;

    public MixedClickHandler(Object target, Comparable argument, int mode) {
        this.mode = mode;
        this.target = target;
		this.argument = argument;
	}

	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Nh.b((GeolocationPermissions.Callback) target, (String) argument, dialogInterface, i);
                return;
            default:
                u0_2.d((u0_2) target, (Uri) argument, dialogInterface, i);
                return;
        }
	}
}
