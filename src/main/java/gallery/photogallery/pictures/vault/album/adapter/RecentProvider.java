/*
 * Binds and handles clicks for the "recent" entry (view type 7) in a multi-type list backed by
 * MainViewModel. Binding picks the grid or list sub-layout from AppConfig.layoutMode, then fills
 * name, count and cover. The cover goes through ThumbnailLoader.loadBadge with a
 * Grid/ListBadgeCallback when the count is nonzero. A click packs the directory details into a
 * Bundle. When isFromThird is set through setFromThird and the context is an Activity, the click
 * goes to ActivityNavigator.openWithActivity. Otherwise it opens MediumListActivity and bumps the
 * static ViewStats.seeAlbumCount, which RecycleProvider also increments.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.PathUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import config.AppConfig;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.RecentItemBinding;
import gallery.photogallery.pictures.vault.album.utils.ActivityNavigator;
import gallery.photogallery.pictures.vault.album.utils.ThumbnailLoader;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.util.List;

import kotlinx.coroutines.E_2;
import logging.DebugLog;
import stats.ViewStats;

@ViewModelBinding(value = MainViewModel.class)
public class RecentProvider extends VBBaseItemProvider<RecentItemBinding, ImageBean> {
    /**
     * Set only through setFromThird. When true, clicks from an Activity context take the
     * openWithActivity path and skip the debug log and the album-view count.
     */
    private boolean isFromThird;

    @Override
    public int getItemViewMultiType() {
        // Type id that routes items to this provider; RecycleProvider uses 5 and StoryProvider
        // uses 12.
        return 7;
    }

    @Override
    public void convertMulti(RecentItemBinding binding, ImageBean data, int position) {
        // Without a directoryBean the whole layout block is skipped: root visibility, name, count
        // and cover keep whatever they held before, and only the type icons below are set.
        if (data.directoryBean != null) {
            binding.gridItem.ivTypeIcon.setVisibility(View.VISIBLE);
            binding.listItem.ivTypeIcon.setVisibility(View.VISIBLE);

            // layoutMode 1 selects the grid sub-layout; any other value falls to the list branch.
            if (AppConfig.layoutMode == 1) {
                binding.gridItem.rootView.setVisibility(View.VISIBLE);
                binding.listItem.rootView.setVisibility(View.GONE);
                binding.gridItem.moreView.setVisibility(View.GONE);
                binding.gridItem.tvName.setText(CompatUtil.getContextString(R.string.recentwithoutb, getContext()));
                binding.gridItem.tvCount.setText(String.format(AppConfig.decode("", ""), data.directoryBean.count));

                ImageBean finalData = data;
                // An empty directory gets the default background directly and no badge callback.
                // Any other count starts an async cover load whose callback decides the badge.
                if (data.directoryBean.count != 0) {

                    ThumbnailLoader.loadBadge(binding.gridItem.ivCover, finalData, new GridBadgeCallback(finalData, binding));
                } else {
                    binding.gridItem.ivCover.setImageDrawable(CompatUtil.getDrawable(R.drawable.default_background));
                }

            } else {

                ImageBean finalData = data;
                if (data.directoryBean.count != 0) {

                    ThumbnailLoader.loadBadge(binding.listItem.ivCover, finalData, new ListBadgeCallback(finalData, binding));
                } else {
                    binding.listItem.ivCover.setImageDrawable(CompatUtil.getDrawable(R.drawable.default_background));
                }

                binding.gridItem.rootView.setVisibility(View.GONE);
                binding.listItem.rootView.setVisibility(View.VISIBLE);
                binding.listItem.tvName.setText(CompatUtil.getContextString(R.string.recentwithoutb, getContext()));
                binding.listItem.tvCount.setText(String.format(AppConfig.decode("", ""), data.directoryBean.count));

                // When E_2.c is 1 the arrow is INVISIBLE, which keeps its space in the row rather
                // than collapsing it as GONE would.
                if (E_2.c == 1) {
                    binding.listItem.ivArrow.setVisibility(View.INVISIBLE);
                } else {
                    binding.listItem.ivArrow.setVisibility(View.VISIBLE);
                }
            }
        }


        binding.gridItem.ivTypeIcon.setVisibility(View.VISIBLE);
        binding.gridItem.ivTypeIcon.setImageResource(R.drawable.a_f);

        binding.listItem.ivTypeIcon.setVisibility(View.VISIBLE);
        binding.listItem.ivTypeIcon.setImageResource(R.drawable.a_f);


        // Runs after the layout branch and resets both sub-layouts, not only the visible one. With
        // count 0, neither the grid nor the list cell shows a badge or any cover besides the
        // default background.
        if (data.directoryBean != null && data.directoryBean.count == 0) {
            binding.gridItem.badge.setVisibility(View.GONE);
            binding.listItem.badge.setVisibility(View.GONE);
            binding.gridItem.ivCover.setImageResource(R.drawable.default_background);
            binding.listItem.ivCover.setImageResource(R.drawable.default_background);
        }
    }

    /**
     * The payload overload ignores payloads and does a full rebind. Any exception is caught and
     * printed, so one bad item does not abort binding of the list.
     */
    public void convertMulti(RecentItemBinding binding, ImageBean data, int position, List<?> payloads) {
        try {
            convertMulti(binding, data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MainViewModel getViewModel() {
        // The cast holds because @ViewModelBinding on this class names MainViewModel.
        return (MainViewModel) super.getViewModel();
    }

    public void onClickVB(RecentItemBinding vb, View view, ImageBean data, int position, int viewType) {
        // Clicks are ignored while E_2.c equals 1, the same value that hides the list arrow.
        if (E_2.c == 1) return;
        // The Bundle carries, each under its own decoded key: the FromRecent list type, the item's
        // recent media type, the parent name and path, and the directory name that PathUtils
        // derives from that path.
        Bundle bundle = new Bundle();
        String key = AppConfig.decode("", "");
        bundle.putInt(key, MediumListType.FromRecent.getCode());
        key = AppConfig.decode("", "");

        bundle.putInt(key, data.recentMediaType);


        key = AppConfig.decode("", "");
        bundle.putString(key, data.directoryBean.parentName);
        key = AppConfig.decode("", "");
        bundle.putString(key, data.directoryBean.parentPath);
        key = AppConfig.decode("", "");

        String AlbumName = PathUtils.getDirectoryName(data.directoryBean.parentPath);
        bundle.putString(key, AlbumName);


        // Both conditions are required; a non-Activity context with isFromThird set still uses the
        // normal open path. openWithActivity also receives an extra boolean set to true.
        if (isFromThird && vb.rootView.getContext() instanceof Activity) {
            key = AppConfig.decode("", "");
            bundle.putBoolean(key, true);
            ActivityNavigator.openWithActivity(((Activity) vb.rootView.getContext()), bundle);

        } else {
            ActivityNavigator.open(vb.rootView.getContext(), MediumListActivity.class, bundle);
            key = AppConfig.decode("", "");
            DebugLog.log(key);
            // Only the normal path counts as an album view; the isFromThird path skips this.
            recordSeeAbulm();

        }
    }

    private void recordSeeAbulm() {
        // The shared static counter is incremented before logging, so the event carries the new
        // total. For example, 3 becomes 4 and 4 is logged.
        ViewStats.seeAlbumCount++;
        String key = AppConfig.decode("", "");
        AnalyticsLogger.logEvent(ViewStats.seeAlbumCount, key);
    }

    public void setFromThird(boolean fromThird) {
        isFromThird = fromThird;
    }

    public void onLongClickVB(RecentItemBinding vb, View view, ImageBean data, int position, int viewType) {
    }
}
