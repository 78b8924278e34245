/*
 * Base for the grid and list forms of the recent-media tile in a multi-type list. It reports view
 * type 7 and sends selection-only payload updates to onSelectModeChanged. On click it opens
 * MediumListActivity with a Bundle that describes the recent folder. Subclasses bind the row in
 * convertMulti and pass a LoadCallback to the image loader, so a finished or failed cover load
 * sizes the thumbnail and sets the placeholder's visibility.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import app.analytics.AnalyticsLogger;
import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;
import imagetag.ImageTagHolder;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;
import prefs.PreferenceStore;

import java.util.List;

@ViewModelBinding(MainViewModel.class)
public abstract class RecentBaseProvider<VB extends ViewBinding> extends VBBaseItemProvider<VB, ImageBean> {
    @Override
    public int getItemViewMultiType() {
        // Both RecentGridProvider and RecentListProvider inherit this view type.
        return 7;
    }

    /**
     * Set by the host through setFromThird. It is false by default, which takes the normal launch
     * branch in onClickVB.
     */
    protected boolean isFromThird;

    public void setFromThird(boolean fromThird) {
        isFromThird = fromThird;
    }

    @Override
    public void convertMulti(VB holder, ImageBean item, int position, List<?> payloads) {
        // A select-status payload only lets the subclass toggle its selection-dependent views. Any
        // other payload list runs the full three-argument convertMulti.
        if (isUpdateSelectStatus(payloads)) {
            onSelectModeChanged(holder);
            return;
        }
        convertMulti(holder, item, position);
    }

    /**
     * Does nothing by default. RecentListProvider overrides it to show or hide its cover view.
     */
    public void onSelectModeChanged(VB holder) {
    }

    @Override
    public void onClickVB(VB holder, View view, ImageBean item, int position, int viewType) {
        // state 1 is the selection mode, in which items do not open
        if (StoryUtils.state == 1) {
            return;
        }
        // The Bundle carries the FromRecent list type, recentMediaType, the parent name and path,
        // and a display name derived from that path. Its keys come from CommonHelper.decodeString.
        Bundle bundle = new Bundle();
        bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromRecent.getCode());
        bundle.putInt(CommonHelper.decodeString("", ""), item.recentMediaType);
        bundle.putString(CommonHelper.decodeString("", ""), item.directoryBean.parentName);
        bundle.putString(CommonHelper.decodeString("", ""), item.directoryBean.parentPath);
        bundle.putString(CommonHelper.decodeString("", ""), MediaFileUtils.getDisplayName(item.directoryBean.parentPath));

        View view1 = holder.getRoot();
        // The third-party route needs an Activity for startMediumListActivity. A third-party click
        // from any other context falls to the normal branch.
        if (isFromThird && view1.getContext() instanceof Activity) {
            bundle.putBoolean(CommonHelper.decodeString("", ""), true);
            IntentUtils.startMediumListActivity((Activity) view1.getContext(), bundle);
        }else {
            IntentUtils.startActivityWithBundle(view1.getContext(), MediumListActivity.class, bundle);
            // Only the normal route logs the home event and updates the counter.
            AnalyticsLogger.logHome(CommonHelper.decodeString("", ""));
            recordSeeAbulm();
        }
    }

    /**
     * Increments the static PrivateDataUtil.lockedItemCount and saves the new value through
     * PreferenceStore. The three recycle providers hold identical copies, so all four add to the
     * same count.
     */
    private void recordSeeAbulm() {
        PrivateDataUtil.lockedItemCount++;

        PreferenceStore.saveInt(PrivateDataUtil.lockedItemCount, CommonHelper.decodeString("", ""));

    }

    /**
     * Ties one cover load to this provider. On success it sizes the thumbnail through
     * ThumbnailHelper with the current adapter and hides the placeholder. On failure it makes the
     * thumbnail fill its parent with CENTER_CROP.
     */
    public final class LoadCallback implements ImageTagHolder {
        public final ImageView thumbnail;
        /**
         * True for the grid layout and false for the list; it is passed unchanged to
         * ThumbnailHelper.loadThumbnail.
         */
        public final boolean isGrid;
        public final ImageView placeholder;
        public final ImageBean item;

        public LoadCallback(ImageView thumbnail, ImageView placeholder, ImageBean item, boolean isGrid) {
            this.thumbnail = thumbnail;
            this.placeholder = placeholder;
            this.item = item;
            this.isGrid = isGrid;
        }

        @Override
        public final void onLoadSuccess(Object obj) {
            final BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
            ThumbnailHelper.loadThumbnail(thumbnail, isGrid, adapter);
            placeholder.setVisibility(View.GONE);
        }

        @Override
        public final void onLoadFailed(Object obj) {
            ThumbnailHelper.setViewSize(thumbnail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ImageView.ScaleType.CENTER_CROP);
            // After a failure the placeholder stays visible only if path or originalPath is
            // non-empty and in external storage. For example, an empty path with an external
            // originalPath still shows it.
            placeholder.setVisibility((!TextUtils.isEmpty(item.directoryBean.path) && PathUtil.isInExternalStorage(item.directoryBean.path))
                    || (!TextUtils.isEmpty(item.directoryBean.originalPath) && PathUtil.isInExternalStorage(item.directoryBean.originalPath))
                    ? View.VISIBLE
                    : View.GONE);
        }
    }
}
