/*
 * Holds a single integer constant, defaultValue, which the static initializer fixes at zero.
 */
package gallery.photogallery.pictures.vault.album.utils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class PhotoConstants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        CommonHelper.decodeString("", "");
    }
}
