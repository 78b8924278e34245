/*
 * Static one-line wrappers around Android APIs that exist only from API 33 (ResolveInfoFlags,
 * typed Parcelable getters, SyncFence, ImageReader.Builder, OnBackInvokedDispatcher). Callers must
 * check the SDK level first, as ProcessTextResolver does.
 */
package platform.compat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import com.facebook.ads.AudienceNetworkActivity$b;
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo;

public final class ApiCompat {


    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        // Flags of 0 request no extra filtering, matching the int 0 passed on older versions.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback asBackCallback(Object o) {
        // Unchecked cast, so a non-callback object throws ClassCastException.
        return (OnBackInvokedCallback) o;
    }

    public static Object getParcelableExtraTransport(Intent intent, String key) {
        return intent.getParcelableExtra(key, TransportInfo.class);
    }

    public static Object getTransportInfo(Bundle bundle) {
        return bundle.getParcelable("transport_info", TransportInfo.class);
    }

    public static void awaitFence(android.hardware.SyncFence syncFence) {
        // Blocks the calling thread, with no timeout, until the fence signals.
        syncFence.awaitForever();
    }

    public static void configureMaxImages(android.media.ImageReader.Builder builder) {
        // Lets the reader hold at most 5 images at once.
        builder.setMaxImages(5);
    }

    public static void registerBackCallback(android.window.OnBackInvokedDispatcher onBackInvokedDispatcher, AudienceNetworkActivity$b callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
