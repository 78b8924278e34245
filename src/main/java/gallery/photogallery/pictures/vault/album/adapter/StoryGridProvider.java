/*
 * Binds a story item as a grid cell in the main list, adapting the count text size and alignment
 * to the adapter's column count. The cover comes from storyCover, the title is formatted from
 * storyCount, and the duration text is a fixed location-story label. StoryTitleManager loads the
 * story's title with a DispatchingFunction built on this binding. setTitle writes a given title
 * into countText.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import app.query.DispatchingFunction;
import base.UnitValue;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

@ViewModelBinding(MainViewModel.class)
public class StoryGridProvider extends StoryBaseProvider<DirectoryItemGridBinding> {

    @Override
    public String gaListTypeSuffix() {
        return CommonHelper.decode("", "");
    }

    @Override
    public void convertMulti(DirectoryItemGridBinding binding, ImageBean data, int position) {
        // Four columns get 10 sp text and any other count gets 14 sp. Two columns center the text
        // and any other count aligns it to the end. For example, the fallback of 3 gives 14 sp,
        // end-aligned.
        int spanCount = getSpanCount();
        if(spanCount == 4) {
            binding.countText.setTextSize(10);
        } else {
            binding.countText.setTextSize(14);
        }
        if(spanCount == 2) {
            binding.countText.setGravity(Gravity.CENTER);
        } else {
            binding.countText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // These visibilities are set on every full bind, so the thumbnail stays hidden and the
        // divider, count and selection image stay shown whatever the recycled view held.
        binding.thumbnailImage.setVisibility(View.GONE);
        binding.durationText.setText(CompatUtil.getString2( R.string.location_story));
        binding.titleText.setText(String.format(CommonHelper.decode("", ""), data.storyCount));
        String latestPath = data.storyCover;
        ImageLoadHelper.loadPlainImage(binding.typeIcon, latestPath);
        binding.divider.setVisibility(View.VISIBLE);
        binding.countText.setVisibility(View.VISIBLE);
        StoryTitleManager.loadTitle(binding.rootLayout.getContext(), data.imageStory, new DispatchingFunction(binding, 26));
        binding.selectionImage.setVisibility(View.VISIBLE);
        // A full bind always resets the selection image to the unselected icon.
        binding.selectionImage.setImageResource(R.drawable.unselected_icon_recycle);
    }

    // Entry point for the title callback
    public static UnitValue setTitle(DirectoryItemGridBinding binding, String title) {
        return bindTitle(binding, title);
    }

    /**
     * Returns UnitValue.INSTANCE so the method can serve as a callback that must return a unit
     * value.
     */
    private static UnitValue bindTitle(DirectoryItemGridBinding binding, String title) {
        binding.countText.setText(title);
        return UnitValue.INSTANCE;
    }

    /**
     * Falls back to 3 columns when the provider has no adapter or the adapter is not a
     * MultiAdapter, since only MultiAdapter exposes spanCount.
     */
    private int getSpanCount() {
        BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
        if (adapter == null) {
            return 3;
        } else {
            return adapter instanceof MultiAdapter ? ((MultiAdapter) adapter).spanCount : 3;
        }
    }
}
