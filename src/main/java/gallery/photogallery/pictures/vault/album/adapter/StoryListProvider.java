/*
 * Binds a story item as a full-width row in the main list and reacts to select-mode payloads. Both
 * the full bind and onSelectModeChanged set the cover overlay's visibility from the static
 * ProcessorState.state, so a select-status payload updates only that view. The row shows
 * storyCover, a title formatted from storyCount and a fixed location-story subtitle.
 * StoryTitleManager loads the title with an ActionCallback built on this binding, and setTitle
 * writes a given title into dateText.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import base.UnitValue;
import app.viewholder.BindingViewHolder;
import com.lanbetec.photo.component.artificial.story.process.processor.ProcessorState;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager;
import gallery.photogallery.pictures.vault.album.databinding.RecentItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

@ViewModelBinding(MainViewModel.class)
public class StoryListProvider extends StoryBaseProvider<RecentItemListBinding> {

    @Override
    public String gaListTypeSuffix() {
        return CommonHelper.decode("", "");
    }

    @Override
    public void onSelectModeChanged(RecentItemListBinding binding) {
        // A state of 1 makes the cover overlay INVISIBLE, which keeps its space so the row does
        // not shift. Any other value shows it.
        int i = ProcessorState.state;
        if (i == 1) {
            binding.coverImage.setVisibility(View.INVISIBLE);
        } else {
            binding.coverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convertMulti(RecentItemListBinding binding, ImageBean data, int position) {
        String latestPath = data.storyCover;

        ImageLoadHelper.loadPlainImage(binding.photoImage, latestPath);
        binding.subtitleText.setText(CompatUtil.getString2( R.string.location_story));
        binding.titleText.setText(String.format(CommonHelper.decode("", ""), data.storyCount));
        // Same rule as in onSelectModeChanged, so full binds and payload updates agree. Change
        // both together.
        int i = ProcessorState.state;
        if (i == 1) {
            binding.coverImage.setVisibility(View.INVISIBLE);
        } else {
            binding.coverImage.setVisibility(View.VISIBLE);
        }
        // The divider, dateText and iconImage are made visible on every bind, and iconImage is
        // reset to the unselected icon.
        binding.divider.setVisibility(View.VISIBLE);
        binding.dateText.setVisibility(View.VISIBLE);
        StoryTitleManager.loadTitle(binding.root.getContext(), data.imageStory, new ActionCallback(binding, 0));
        binding.iconImage.setVisibility(View.VISIBLE);
        binding.iconImage.setImageResource(R.drawable.unselected_icon_recycle);
    }

    @Override
    public BindingViewHolder<RecentItemListBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder<RecentItemListBinding> viewHolder = super.onCreateViewHolder(parent, viewType);
        // The photo view's size and scale type are set once for each created holder rather than on
        // every bind.
        ThumbnailHelper.setViewSize(viewHolder.binding.photoImage, -1, -1, ImageView.ScaleType.CENTER_CROP);
        return viewHolder;
    }

    // Entry point for the title callback
    public static UnitValue setTitle(RecentItemListBinding binding, String title) {
        return bindTitle(binding, title);
    }

    private static UnitValue bindTitle(RecentItemListBinding binding, String title) {
        // Returns UnitValue.INSTANCE so the method can act as a callback that must return a unit
        // value.
        binding.dateText.setText(title);
        return UnitValue.INSTANCE;
    }
}
