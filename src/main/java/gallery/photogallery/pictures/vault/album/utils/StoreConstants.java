/*
 * Holds one package name, decoded once at class load, that UrlLaunchClickListener checks for and
 * targets when it opens a link.
 */
package gallery.photogallery.pictures.vault.album.utils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class StoreConstants {
    public static final String storePackageName = CommonHelper.decodeString("","");
}
