package gallery.photogallery.pictures.vault.album.ads.v2.base;

import android.content.Context;

/**
 * What a placement tells the screen that asked for its ad. Java, so that the screens' Kotlin
 * listeners may declare the messages and the context nullable or not, as each of them does.
 */
public interface AdListener2 {
    void onAdLoaded();
    void onAdShown();
    void onAdCompleted(boolean successfully);
    void onAdFailed(String message);
    void onAdPrepared(Context context, AdManager manager, boolean fromCache);
    void onAdError(String message);
    void onAdClicked();
    void onAdClose();

    default void onAdEvent(AdManager ad) {}
}
