/*
 * Trash tile for the private locker, registered as view type 15 and reusing
 * RecycleItemGridBinding. Unlike RecycleGridProvider, it sizes the square icon once when the
 * holder is created, not on every bind. Its click logs through logLockerHome and opens
 * MediumListActivity with the FromPrivateTrash list type. Clicks while StoryUtils.state is 1,
 * selection-only payloads and long clicks all do nothing.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import app.analytics.AnalyticsLogger;
import app.editor.support.PrivateDataUtil;
import app.viewholder.BindingViewHolder;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.RecycleItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import prefs.PreferenceStore;

import java.util.List;

@ViewModelBinding(MainViewModel.class)
public class RecyclePrivateProvider extends VBBaseItemProvider<RecycleItemGridBinding, ImageBean> {
    @Override
    public int getItemViewMultiType() {
        return 15;
    }

    @Override
    public void onClickVB(RecycleItemGridBinding holder, View view, ImageBean item, int position, int adapterPosition) {
        if (StoryUtils.state == 1) {
            return;
        }
        // Logged as a locker-home event rather than a plain home event, which keeps private trash
        // opens apart from the other trash tiles.
        AnalyticsLogger.logLockerHome(CommonHelper.decodeString("", ""));

        Bundle bundle = new Bundle();
        bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromPrivateTrash.getCode());
        IntentUtils.startActivityWithBundle(holder.root.getContext(), MediumListActivity.class,bundle);
        // Increments the same shared counter as the trash and recent tiles.
        recordSeeAbulm();
    }

    @Override
    public BindingViewHolder<RecycleItemGridBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base must create the holder and its binding first, because the sizing below reads
        // iconImage from that binding.
        final BindingViewHolder<RecycleItemGridBinding> viewHolder = super.onCreateViewHolder(parent, viewType);
        final BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
        // The size is computed once per holder from the parent's context and the current adapter.
        // A later change in ThumbnailHelper's result does not reach holders that already exist.
        int width = ThumbnailHelper.getThumbnailSize(parent.getContext(), adapter);
        ViewGroup.LayoutParams layoutParams = viewHolder.binding.iconImage.getLayoutParams();
        layoutParams.width=width;
        // Both dimensions take the same value, giving a square icon.
        layoutParams.height=width;
        return viewHolder;
    }

    @Override
    public void onLongClickVB(RecycleItemGridBinding holder, View view, ImageBean item, int position, int adapterPosition) {
    }

    @Override
    public void convertMulti(RecycleItemGridBinding binding, ImageBean item, int position, List<?> payloads) {
        if (isUpdateSelectStatus(payloads)) {
            return;
        }
        convertMulti(binding,item,position);
    }
    @Override
    public void convertMulti(RecycleItemGridBinding holder, final ImageBean item, int position) {
        // A null item or directoryBean leaves the text unset, but the icon was already sized at
        // creation.
        if(item==null || item.directoryBean ==null){
            return;
        }
        // The count is shown as a plain number string, so 3 shows "3".
        holder.titleText.setText(item.directoryBean.count+"");
        String subtitle = CompatUtil.getStringForContext(R.string.recycle_grid, getContext());
        holder.subtitleText.setText(subtitle);


    }

    /**
     * Adds one to PrivateDataUtil.lockedItemCount and saves the new value through PreferenceStore.
     */
    private void recordSeeAbulm() {
        PrivateDataUtil.lockedItemCount++;

        PreferenceStore.saveInt(PrivateDataUtil.lockedItemCount, CommonHelper.decodeString("", ""));

    }
}
