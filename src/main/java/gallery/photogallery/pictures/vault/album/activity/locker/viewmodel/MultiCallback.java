/*
 * Routes many kinds of callback into one object: it implements a list of UI, network, ad, dialog
 * and RxJava interfaces, and each method casts the stored target to the one type it expects, then
 * forwards the call. For accept, onResult, j and onItemChildClick, the int type picked at
 * construction chooses the branch. The other methods ignore type and assume a single target class.
 * Both fields are final, so an instance keeps one route for its whole life, and a wrong type and
 * target pairing only shows up as a ClassCastException when a callback fires.
 */
package gallery.photogallery.pictures.vault.album.activity.locker.viewmodel;

import interstitial.InterstitialAdManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.analytics.AnalyticsLogger;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.base.ToggleListener;
import callback.Cleanable;
import app.click.LambdaDispatcher;
import app.clock.TimestampStore;
import app.dispatch9.ActionDispatcher;
import app.logging.Logger2;
import app.editor.support.PrivateDataUtil;
import verify.HttpVerifyResponse;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.StringUtil;

import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity;
import gallery.photogallery.pictures.vault.album.activity.select.SelectVideoActivity;
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment;
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity;
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity;
import gallery.photogallery.pictures.vault.album.adapter.StoryBaseProvider;
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel;
import gallery.photogallery.pictures.vault.album.dialog.UnlockModeSelectDialog;
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog;
import gallery.photogallery.pictures.vault.album.helper.UpgradeNotificationHelper;
import gallery.photogallery.pictures.vault.album.presenter.SearchPresenter;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;




public final class MultiCallback implements HttpConnectionModel.ResultListener, ToggleListener, Cleanable, OnApplyWindowInsetsListener, InterstitialAdManager.OnAdCloseListener, Consumer, Function, UnlockModeSelectDialog.ModeSelectListener, io.reactivex.ObservableOnSubscribe, com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    // The members this class also had for myTarget's expandable ads, CameraX capture futures, media3
    // track groups and Flutter's path provider are reached only inside those libraries and are left out.

    public final int type;

    /**
     * Its runtime class must match the cast in whichever branch type selects. For example, type 0
     * in onResult needs a LockVerifyViewModel, and type 4 in onItemChildClick needs a
     * SelectVideoActivity.
     */
    public final Object target;

    /**
     * Nothing is checked here; the pairing is tested only when a callback first casts target.
     */
    public MultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // 19: a cover is tapped in the folder cover grid.
    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // type is ignored here, so every item click goes to the cover grid and target must be a
        // CoverListActivity.
        CoverListActivity.onGridItemClick((CoverListActivity) this.target, adapter, view, position);
    }

    @Override
    public final void accept(Object value) {
        Object receiver = this.target;
        // Codes 9, 10 and 11 pass the value to a dispatcher unchanged. Code 14 drops the value and
        // signals that a selection is ready. Any other code treats the value as a Throwable from
        // loading directory data.
        switch (this.type) {
            case 9:
                String tag = UnlockResultFolderDialog.TAG;
                ((ActionDispatcher) receiver).invoke(value);
                break;
            case 10:
                String tag2 = UnlockResultFolderDialog.TAG;
                ((LambdaDispatcher) receiver).invoke(value);
                break;
            case 11:
                UpgradeNotificationHelper helper = UpgradeNotificationHelper.instance;
                ((LambdaDispatcher) receiver).invoke(value);
                break;
            case 14:
                // A value that is not an Integer throws here, before onSelectionReady runs.
                Integer count = (Integer) value;
                int selectMode = EditModeModel.defaultValue;
                ((Cleanable) receiver).onSelectionReady();
                break;
            default:
                Throwable error = (Throwable) value;
                boolean loaded = MainViewModel.loaded;
                MainViewModel model = (MainViewModel) receiver;
                Logger2.errorTag("mainData", "get Directory data error:", error);
                Integer state = 0;
                // postValue, unlike setValue, may be called off the main thread, as an Rx error
                // consumer can be. State 0 is what observers of loadState receive after a failure.
                model.loadState.postValue(state);
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The pair holds a path string first and a Long duration second. For ("a.mp4", 5000L),
        // 5000 is stored as the timestamp and cached under "a.mp4", and both happen before the
        // returned string is built.
        Pair pair = (Pair) obj;
        ((TimestampStore) this.target).setTimestamp((Long) pair.second);
        BaseGlideUtil.videoDurationCache.put((String) pair.first, (Long) pair.second);
        return StringUtil.appendSuffix((Long) pair.second, (String) pair.first);
    }

    @Override
    public final void onSelectionReady() {
        // type is ignored; target must be a SelectPicActivity.
        SelectPicActivity.refreshListIfAttached((SelectPicActivity) this.target);
    }

    @Override
    public final void onResult(HttpVerifyResponse httpVerifyResponse) {
        switch (this.type) {
            // LiveData's setValue must run on the main thread, so this branch relies on the verify
            // listener being called there.
            case 0:
                ((LockVerifyViewModel) this.target).protectData.setValue(httpVerifyResponse);
                break;
            // Any type other than 0 routes the verify response to the email-setting fragment.
            default:
                SetEmailFragment.onVerifyResult((SetEmailFragment) this.target, httpVerifyResponse);
                break;
        }
    }

    @Override
    public final void onToggled(boolean checked) {
        // The checked state is passed through unchanged to the preview activity.
        MediumPreviewActivity.forwardOnClick((MediumPreviewActivity) this.target, checked);
    }

    public final void j(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int i) {
        Object receiver = this.target;
        // Type 1 handles search image items. Every other type reaches the same cover-grid handler
        // that onItemClick uses.
        switch (this.type) {
            case 1:
                SearchActivity.onImageItemClick((SearchActivity) receiver, adapter, view, i);
                break;
            default:
                CoverListActivity.onGridItemClick((CoverListActivity) receiver, adapter, view, i);
                break;
        }
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int i) {
        Object receiver = this.target;
        // Type 4 handles video-directory child clicks; any other type goes to the story cover
        // screen.
        switch (this.type) {
            case 4:
                SelectVideoActivity.onDirectoryItemClick((SelectVideoActivity) receiver, adapter, view, i);
                break;
            default:
                StoryCoverSetAndSharePathActivity.onItemChildClick((StoryCoverSetAndSharePathActivity) receiver, adapter, view, i);
                break;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The returned insets come straight from the activity, so whether they are consumed is
        // decided there.
        return VideoPlayActivity.initViewsInsetsCallback((VideoPlayActivity) this.target, view, insets);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        SearchViewModel searchViewModel = (SearchViewModel) this.target;
        searchViewModel.getClass();
        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
        // The query collects the cities of type-1 media that are not private and not deleted, one
        // row per city, ordered by lastModified descending once " desc" is appended.
        List<String> cities = AppDatabase.DatabaseHolder.instance.tagDao()
                .queryStringList("select addressCity from media where type=1 and addressCity is not null and   isPrivate=0 and deleteTS=0 group by addressCity order by lastModified"
                .concat(" desc"));
        ((SearchPresenter) searchViewModel.presenter).getClass();
        ArrayList<ImageBean> list = new ArrayList<>();
        // Each city becomes an ImageBean with showType 2 whose DirectoryBean.parentName holds the
        // name. Empty names are skipped, so ["Paris", "", "Rome"] yields two beans.
        for (int i = 0; i < cities.size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.showType = 2;
            DirectoryBean directoryBean = new DirectoryBean();
            if (!TextUtils.isEmpty(directoryBean.parentName = cities.get(i))) {
                imageBean.directoryBean = directoryBean;
                list.add(imageBean);
            }
        }
        // Observers get null rather than an empty list when no city qualifies. Results reach them
        // through getCityData, not through the emitter.
        if (ListUtil.isNotEmpty(list)) {
            searchViewModel.getCityData().postValue(list);
        } else {
            searchViewModel.getCityData().postValue(null);
        }
    }

    @Override
    public final void onAdClose() {
        // The target must be a WeakReference, and the reference itself is handed on.
        StoryBaseProvider.startStoryHome((WeakReference) this.target);
    }

    @Override
    public final void onModeSelected() {
        BaseEditModeModel model = (BaseEditModeModel) this.target;
        int editMode = BaseEditModeModel.defaultFlag;
        Logger2.log(CommonHelper.decodeString("", ""));
        // A private model logs the lock event only when pageType is 5. A non-private single view
        // logs a video event when the medium's type is 2 and a photo event otherwise. Neither case
        // logs when there is no current bean or medium.
        if (model.isPrivate) {
            if (model.pageType == 5) {
                AnalyticsLogger.logLock(CommonHelper.decodeString("", ""));
            }
        } else if (model.isSingle) {
            ImageBean bean = model.currentBean;
            if (bean != null) {
                MediumBean mediumBean = bean.imageBean;
                if (mediumBean != null) {
                    if (mediumBean.type == 2) {
                        AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                    } else {
                        AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""));
                    }
                }
            }
        }
        // Edit mode is exited first. Both of the paths below then call hideSelected, so the
        // outcome is the same whether or not currentBean holds a medium.
        model.exitEditMode();
        ImageBean bean = model.currentBean;
        if (bean != null) {
            MediumBean mediumBean = bean.imageBean;
            if (mediumBean != null) {
                model.hideSelected();
                return;
            }
        }
        model.hideSelected();
    }
}
