/*
 * Shared base for the favorites entry, giving grid and list subclasses view type 4, payload
 * routing, click handling and a cover-load callback to pass to their image loads. A payload that
 * isUpdateSelectStatus recognises goes to onSelectModeChanged, which does nothing unless a
 * subclass overrides it. Any other bind runs the full three-argument convertMulti. A click opens
 * MediumListActivity with the favorites list type unless StoryUtils.state is 1.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import app.analytics.AnalyticsLogger;
import imagetag.ImageTagHolder;
import app.dispatch5.PathUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.util.List;

@ViewModelBinding(MainViewModel.class)
public abstract class FavoriteBaseProvider<VB extends ViewBinding> extends VBBaseItemProvider<VB, ImageBean> {

    /**
     * Unlike the directory callbacks, a new instance is made for each load with its bean fixed, so
     * no model check is made before the views are updated.
     */
    public final class FavoriteCoverCallback implements ImageTagHolder{
        /**
         * Despite its name this is the image view that receives the cover, while badge is the icon
         * shown over it.
         */
        public final ImageView onCoverLoaded;
        public final ImageView badge;
        public final ImageBean bean;
        public final boolean isGrid;

        public FavoriteCoverCallback(ImageView coverLoaded, ImageView badge, ImageBean bean, boolean isGrid) {
            onCoverLoaded = coverLoaded;
            this.badge = badge;
            this.bean = bean;
            this.isGrid = isGrid;
        }

        @Override
        public void onLoadFailed(Object model) {
            BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
            // Failure shows the placeholder sized for grid or list according to isGrid and hides
            // the badge with GONE, freeing its space.
            ThumbnailHelper.loadThumbnail(onCoverLoaded, isGrid, adapter);
            badge.setVisibility(View.GONE);
        }

        @Override
        public void onLoadSuccess(Object model) {
            // Switches the view to CENTER_CROP fill for the loaded cover.
            ThumbnailHelper.setViewSize(onCoverLoaded, -1, -1, ImageView.ScaleType.CENTER_CROP);
            // 收藏路径有效且位于外部存储时显示角标
            boolean hasLocalCover = bean.favoriteBean != null
                    && !TextUtils.isEmpty(bean.favoriteBean.path)
                    && PathUtil.isInExternalStorage(bean.favoriteBean.path);
            badge.setVisibility(hasLocalCover ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemViewMultiType() {
        // View type 4 identifies the favorites entry in the multi-type adapter and is shared by
        // both subclasses.
        return 4;
    }

    @Override
    public void convertMulti(VB holder, ImageBean item, int position, List<?> payloads) {
        if (isUpdateSelectStatus(payloads)) {
            onSelectModeChanged(holder);
        } else {
            convertMulti(holder, item, position);
        }
    }

    public void onSelectModeChanged(VB holder){
    }

    @Override
    public void onClickVB(VB holder, View view, ImageBean item, int position, int itemType) {
        // While StoryUtils.state is 1, clicks do nothing.
        if (StoryUtils.state == 1){
            return;
        }
        Bundle bundle = new Bundle();
        // The list type code goes into the bundle under a key taken from
        // CommonHelper.decodeString.
        bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromFavorite.getCode());
        IntentUtils.startActivityWithBundle(holder.getRoot().getContext(), MediumListActivity.class, bundle);
        AnalyticsLogger.logHome(CommonHelper.decodeString("", ""));
    }
}
