/*
 * Binds and handles clicks for the recycle-bin entry (view type 5) in the same multi-type list as
 * RecentProvider. Binding shows the grid or list sub-layout by AppConfig.layoutMode and fills in
 * the bin name and item count. A click opens MediumListActivity with only the FromTrash list type
 * in its Bundle. It then increments the static ViewStats.seeAlbumCount that RecentProvider also
 * updates, and logs the new total.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import config.AppConfig;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.RecycleItemBinding;
import gallery.photogallery.pictures.vault.album.utils.ActivityNavigator;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.util.List;

import kotlinx.coroutines.E_2;
import logging.DebugLog;
import stats.ViewStats;

@ViewModelBinding(value = MainViewModel.class)
public class RecycleProvider extends VBBaseItemProvider<RecycleItemBinding, ImageBean> {

    public TestProviderInterface testProviderInterface;

    @Override
    public int getItemViewMultiType() {
        // Type id that routes items to this provider, distinct from Recent (7) and Story (12).
        return 5;
    }


    /**
     * Full rebind regardless of payloads; exceptions are printed instead of propagating into the
     * list binding.
     */
    public void convertMulti(RecycleItemBinding binding, ImageBean data, int position, List<?> payloads) {
        try {
            convertMulti(binding, data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void convertMulti(RecycleItemBinding binding, ImageBean data, int position) {

        // The sub-layout visibility is set before the null checks, so the correct root shows even
        // when the text cannot be filled.
        if (AppConfig.layoutMode == 1) {
            binding.gridItem.rootView.setVisibility(View.VISIBLE);
            binding.listItem.rootView.setVisibility(View.GONE);
            // A null item or directoryBean leaves the name and count text untouched.
            if (data != null && data.directoryBean != null) {
                // Concatenating with "" gives the plain decimal count, e.g. 12 becomes "12". This
                // differs from RecentProvider's decoded format string.
                binding.gridItem.tvCount.setText(data.directoryBean.count + "");
                binding.gridItem.tvName.setText(CompatUtil.getContextString(R.string.recyclebinwithoutb, getContext()));
            }
        } else {
            binding.gridItem.rootView.setVisibility(View.GONE);
            binding.listItem.rootView.setVisibility(View.VISIBLE);
            if (data != null && data.directoryBean != null) {
                binding.listItem.tvCount.setText(data.directoryBean.count + "");
                binding.listItem.tvName.setText(CompatUtil.getContextString(R.string.recyclebinwithoutb, getContext()));
            }
        }
    }

    @Override
    public MainViewModel getViewModel() {
        return (MainViewModel) super.getViewModel();
    }


    public void onClickVB(RecycleItemBinding vb, View view, ImageBean data, int position, int viewType) {
        // Clicks are ignored while E_2.c equals 1.
        if (E_2.c == 1) return;

        String key = AppConfig.decode("", "");

        DebugLog.log(key);
        Bundle bundle = new Bundle();

        key = AppConfig.decode("", "");
        // Unlike the recent entry, no path or name is passed; the list type alone identifies the
        // trash listing.
        bundle.putInt(key, MediumListType.FromTrash.getCode());

        ActivityNavigator.open(vb.rootView.getContext(), MediumListActivity.class, bundle);
        recordSeeAbulm();
    }

    private void recordSeeAbulm() {
        // Same counter as RecentProvider, so recent and recycle-bin clicks add to one total, which
        // is logged after each increment.
        ViewStats.seeAlbumCount++;
        String key = AppConfig.decode("", "");

        AnalyticsLogger.logEvent(ViewStats.seeAlbumCount, key);
    }

    public void onLongClickVB(RecycleItemBinding vb, View view, ImageBean data, int position, int viewType) {
    }

    public void setTestProviderInterface(TestProviderInterface testProviderInterface) {
    }

    public TestProviderInterface getTestProviderInterface() {
        return null;
    }


    public interface TestProviderInterface {
    }
}
