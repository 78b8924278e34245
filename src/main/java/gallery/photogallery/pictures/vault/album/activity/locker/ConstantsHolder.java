package gallery.photogallery.pictures.vault.album.activity.locker;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class ConstantsHolder {
    public static String primaryKey;
    public static String secondaryKey;
    public static int version;

    static {
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        version = 0;
    }
}
