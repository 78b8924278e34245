/*
 * One class serves two roles, chosen by constructor. As an RxJava Consumer it opens a picture
 * preview in SelectPicActivity from the stored view, image and action. As a Play services success
 * listener it compares a received App Set ID and scope with the previous values and stores any
 * change. The four loosely typed fields hold different things in each role, for example the
 * provider, the editor, the previous id and the previous scope in the second. An object built by
 * one constructor fails the casts of the other role's method.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

import ads3.AppSetIdDataProvider;
import ads3.KeyValueSink;

import com.selvovan.room.bean.ImageBean;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel;

import logging.DebugLog;

import java.io.Serializable;

public final class AppSetIdResultHandler implements io.reactivex.functions.Consumer, OnSuccessListener {

    public final Object activity;

    public final Object view;

    public final Serializable image;

    public final int action;

    @Override
    public void accept(Object value) {
        // value must be a SelectViewModel.ImageListHolder, and it is passed on with the stored
        // activity, view, image and action.
        SelectViewModel.ImageListHolder holder = (SelectViewModel.ImageListHolder) value;
        SelectPicActivity.launchPreviewFromGrid(
                (SelectPicActivity) activity,
                (View) view,
                (ImageBean) image,
                action,
                holder);
    }

    public AppSetIdResultHandler(SelectPicActivity activity, View view, ImageBean image, int action) {
        this.activity = activity;
        this.view = view;
        this.image = image;
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        AppSetIdDataProvider provider = (AppSetIdDataProvider) activity;
        int previousScope = action;
        KeyValueSink editor = (KeyValueSink) view;
        String previousId = (String) image;
        AppSetIdInfo info = (AppSetIdInfo) result;
        int scope = info.getScope();
        // A scope is written only when it differs from the previous one: to the editor under
        // "asis" and to the provider's values map. The map update is synchronized on the provider.
        if (scope != previousScope) {
            editor.putInt("asis", scope);
            synchronized (provider) {
                provider.values.put("asis", String.valueOf(scope));
            }
            DebugLog.log(null, "AppSetIdDataProvider: new scope value has been received: " + scope);
        }
        String id = info.getId();
        // id.equals(previousId) is false when previousId is null, so a first id is always stored
        // under "asid" in both places.
        if (!id.equals(previousId)) {
            editor.putString("asid", id);
            synchronized (provider) {
                provider.values.put("asid", id);
            }
            DebugLog.log(null, "AppSetIdDataProvider: new id value has been received: ".concat(id));
        }
    }

    public AppSetIdResultHandler(AppSetIdDataProvider activity, int action,
                                 KeyValueSink editor, String appSetIdValue
    ) {

        this.activity = activity;
        this.action = action;
        this.view = editor;
        this.image = appSetIdValue;

    }
}
