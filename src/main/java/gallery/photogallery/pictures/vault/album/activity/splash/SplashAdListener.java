/*
 * Splash ad callback that posts "ad_splash_close" on the LiveBus channel of the same name when k()
 * runs; o(z) does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.splash;

import androidx.recyclerview.widget.j;

import com.velbetec.basecommon.liveeventbus.LiveBus;

public final class SplashAdListener extends j {
    @Override
    public final void k() {
        LiveBus.get().with("ad_splash_close").post("ad_splash_close");
    }

    @Override
    public final void o(boolean z) {
    }
}
