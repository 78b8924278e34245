package gallery.photogallery.pictures.vault.album.ads.v2.base;

import android.content.Context;

/**
 * A listener that ignores every event; screens override the ones they need. Java, so that their
 * overrides may take the messages and the context as nullable or not.
 */
public class EmptyAdListener implements AdListener2 {
    @Override
    public final void onAdLoaded() {}

    @Override
    public final void onAdShown() {}

    @Override
    public void onAdCompleted(boolean isSuccess) {}

    @Override
    public void onAdFailed(String message) {}

    @Override
    public void onAdPrepared(Context context, AdManager manager, boolean fromCache) {}

    @Override
    public void onAdError(String message) {}

    @Override
    public void onAdClicked() {}

    @Override
    public final void onAdClose() {}
}
