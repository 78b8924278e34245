/*
 * Makes the HSL helper's panel container visible when invoked and returns UnitValue, as a Kotlin
 * Function0 expects.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import base.UnitValue;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class ShowHslFrameAction implements Function0 {
    public final HslHelper helper;

    public ShowHslFrameAction(HslHelper hslHelper) {
        this.helper = hslHelper;
    }

    @Override
    public final Object invoke() {
        ViewKtKt.setVisibleOrGone(this.helper.panelContainer, true);
        return UnitValue.INSTANCE;
    }
}
