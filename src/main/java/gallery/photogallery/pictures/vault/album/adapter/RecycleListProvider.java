/*
 * List tile for the trash folder, sharing view type 5 with RecycleGridProvider. It binds only the
 * count and subtitle, with no icon sizing. A click is ignored while StoryUtils.state is 1.
 * Otherwise it logs a home event, opens MediumListActivity with the FromTrash list type and adds
 * one to the shared counter.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.os.Bundle;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import app.analytics.AnalyticsLogger;
import app.editor.support.PrivateDataUtil;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.RecycleItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import prefs.PreferenceStore;

import java.util.List;

@ViewModelBinding(MainViewModel.class)
public class RecycleListProvider extends VBBaseItemProvider<RecycleItemListBinding, ImageBean> {
    @Override
    public int getItemViewMultiType() {
        return 5;
    }

    @Override
    public MainViewModel getViewModel() {
        // The cast assumes the bound view model is the MainViewModel declared by the annotation.
        return (MainViewModel) super.getViewModel();
    }

    @Override
    public void onClickVB(RecycleItemListBinding holder, View view, ImageBean item, int position, int adapterPosition) {
        if (StoryUtils.state == 1) {
            return;
        }
        AnalyticsLogger.logHome(CommonHelper.decodeString("", ""));

        Bundle bundle = new Bundle();
        // The FromTrash code is the only extra the opened list receives.
        bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromTrash.getCode());
        IntentUtils.startActivityWithBundle(holder.root.getContext(), MediumListActivity.class,bundle);
        recordSeeAbulm();
    }

    @Override
    public void convertMulti(RecycleItemListBinding binding, ImageBean item, int position, List<?> payloads) {
        // A select-status payload is ignored, and every other bind falls through to the full
        // convertMulti.
        if (isUpdateSelectStatus(payloads)) {
            return;
        }
        convertMulti(binding,item,position);
    }
    @Override
    public void convertMulti(RecycleItemListBinding holder, final ImageBean item, int position) {
        // A null item or directoryBean returns before any view is touched.
        if(item==null || item.directoryBean ==null){
            return;
        }
        // The count appears as its decimal string, so 0 shows "0".
        holder.titleText.setText(item.directoryBean.count+"");
        String subtitle = CompatUtil.getStringForContext(R.string.recycle_grid, getContext());
        holder.subtitleText.setText(subtitle);
    }

    /**
     * Increments the static count, then persists the new value through PreferenceStore.
     */
    private void recordSeeAbulm() {
        PrivateDataUtil.lockedItemCount++;
        PreferenceStore.saveInt(PrivateDataUtil.lockedItemCount, CommonHelper.decodeString("", ""));
    }

    @Override
    public void onLongClickVB(RecycleItemListBinding holder, View view, ImageBean item, int position, int adapterPosition) {

    }
}
