/*
 * Holds static locker settings: a version set to 0 when the class loads, two key strings, and a
 * check that reads through PreferenceStore whether fingerprint unlock is on.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class LockerPreferenceHolder {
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
        // version is fixed at 0 at class load, and nothing in this class changes it later.
        version = 0;
    }

    /** Whether fingerprint unlock is switched on. */
    public static boolean isEnabled() {
        // The preference key is rebuilt by CommonHelper.decodeString on every call instead of
        // being cached.
        return PreferenceStore.getBoolean(CommonHelper.decodeString("", ""));
    }
}
