/*
 * As a Kotlin Function0, a call to invoke switches the helper to the tab index captured at
 * construction, then asks the helper's activity for its add-image manager and returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddImageRefreshTask implements Function0 {
    public final AddImageRVHelper helper;
    public final int currentIndex;

    public AddImageRefreshTask(AddImageRVHelper helper, int currentIndex) {
        this.helper = helper;
        this.currentIndex = currentIndex;
    }

    @Override
    public final Object invoke() {
        AddImageRVHelper helper = this.helper;
        helper.setSelectedTab(this.currentIndex);
        helper.getActivity().getAddImageManager();
        return Unit.INSTANCE;
    }
}
