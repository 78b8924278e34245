/*
 * Rx consumer whose behaviour is chosen by mode. Mode 0 treats the item as an error and clears the
 * path's loading entry. Any other mode treats the item as a Boolean and, when it is true, removes
 * a stored preference if that preference's value equals the path.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class ModeDispatchConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final String path;

    public ModeDispatchConsumer(String path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // The error is only cast; the loading entry is cleared whatever kind of error it
                // is.
                Throwable error = (Throwable) obj;
                BaseGlideUtil.removeLoading(this.path);
                break;
            default:
                if (((Boolean) obj).booleanValue()) {
                    String str = this.path;
                    // The key comes from CommonHelper.decodeString. The entry is removed only when
                    // its stored value equals this path, so a value saved for another path stays.
                    String key = CommonHelper.decodeString("", "");
                    if (str.equals(prefs.PreferenceStore.getString(key))) {
                        prefs.PreferenceStore.remove(CommonHelper.decodeString("", ""));
                    }
                }
                break;
        }
    }
}
