/*
 * Takes a Boolean callback from Kotlin code, restarts the helper's refresh timer and then selects
 * the tab index captured at construction; the Boolean decides nothing, though unboxing still
 * throws if the argument is null or not a Boolean.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddImageToggleAction implements Function1 {
    public final AddImageRVHelper helper;
    public final int currentIndex;

    public AddImageToggleAction(AddImageRVHelper helper, int currentIndex) {
        this.helper = helper;
        this.currentIndex = currentIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        AddImageRVHelper helper = this.helper;
        helper.resetRefreshTimer();
        helper.setSelectedTab(this.currentIndex);
        return Unit.INSTANCE;
    }
}
