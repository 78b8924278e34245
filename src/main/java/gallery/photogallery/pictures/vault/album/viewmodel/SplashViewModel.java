/*
 * Holds the splash screen's view model, which keeps a list of items until it is cleared and maps
 * small integer codes to label strings.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;

public class SplashViewModel extends BaseViewModel<EmptyPresenter> {
    /**
     * volatile makes a newly assigned list visible across threads; the list's contents are not
     * guarded.
     */
    public volatile ArrayList cachedItems = new ArrayList<>();

    public SplashViewModel(Application application) {
        super(application);
    }

    public static String resolveLabel(int i) {
        // Codes 0 to 4 each select their own decoded string, and any other value, including a
        // negative one, falls back to a sixth.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "");
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        try {
            // Runs after super.onCleared; the null check covers the field being reassigned, and
            // any exception is swallowed so teardown continues.
            if (this.cachedItems != null) {
                this.cachedItems.clear();
            }
        } catch (Exception unused) {
        }
    }
}
