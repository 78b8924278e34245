/*
 * A click handler, written as a Kotlin function of the clicked View, that opens the medium list
 * screen in trash mode when openTrash is set. The bundle carries the private-trash code for a
 * private model and the ordinary trash code otherwise, and a click event is logged after the
 * launch. With openTrash false the click does nothing, and it always returns null.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsLogger;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;

public final class TrashOpenAction implements kotlin.jvm.functions.Function1 {
    public final BaseEditModeModel model;
    public final boolean openTrash;

    public TrashOpenAction(BaseEditModeModel baseEditModeModel, boolean z) {
        this.model = baseEditModeModel;
        this.openTrash = z;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        int marker = BaseEditModeModel.defaultFlag;
        BaseEditModeModel baseEditModeModel = this.model;
        if (this.openTrash) {
            Bundle bundle = new Bundle();
            if (baseEditModeModel.isPrivate) {
                bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromPrivateTrash.getCode());
            } else {
                bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromTrash.getCode());
            }
            // The screen is launched from the model's activity field; the clicked view itself is
            // never read.
            IntentUtils.startActivityWithBundle(baseEditModeModel.activity, MediumListActivity.class, bundle);
            AnalyticsLogger.logClick(CommonHelper.decodeString("", ""));
        }
        return null;
    }
}
