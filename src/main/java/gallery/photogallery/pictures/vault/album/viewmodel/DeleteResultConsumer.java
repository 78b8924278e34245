/*
 * Reacts to the list produced by a delete. It first asks for a refresh based on that list, then
 * logs an analytics event whose name is a fixed prefix joined to a part chosen by the constructor
 * flag. It then posts one event on the shared bus and finally shows a toast. Each call to accept
 * runs these steps in this order.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.analytics.AnalyticsLogger;
import functions.ConsumerCallback;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import app.editor.support.PrivateDataUtil;
import app.base.ToastHelper;

import java.util.HashSet;
import java.util.List;

public final class DeleteResultConsumer implements ConsumerCallback {
    /**
     * Chooses which argument pair is decoded into the second half of the analytics event name.
     */
    public final boolean firstVariant;

    public DeleteResultConsumer(boolean z) {
        this.firstVariant = z;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        HashSet<ImageBean> selectedImages = ArrangeDeleteListViewModel.arrangeSelection;
        PrivateDataUtil.notifyRefreshWithPaths(list);
        String prefix = CommonHelper.decodeString("", "");
        String str;
        String str2;
        if (this.firstVariant) {
            str = "";
            str2 = "";
        } else {
            str = "";
            str2 = "";
        }
        // The event name is built by concat, so the prefix always comes first and the
        // flag-dependent part follows it.
        AnalyticsLogger.logEvent(prefix.concat(CommonHelper.decodeString(str, str2)));
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        // The toast comes last, after the refresh request and the bus post have been issued.
        ToastHelper.showSafe(2131232035, 2131232473, CompatUtil.getString2(2131887172));
    }
}
