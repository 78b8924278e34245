/*
 * Binds moment cards in the search results. For an item with a directoryBean, it loads a cover
 * from parentPath, shows the count as the title and shows folderName as the caption. An item
 * without one hides the whole root view.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import app.dispatch5.PathUtil;
import app.viewholder.SimilarViewHolder;
import gallery.photogallery.pictures.vault.album.databinding.ItemSearchMomentBinding;

public class SearchMomentListAdapter extends BaseQuickSingleAdapter<ItemSearchMomentBinding, ImageBean> {
    public SearchMomentListAdapter(int layout) {
        super(layout);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void convert(SimilarViewHolder<ItemSearchMomentBinding> helper, ImageBean data) {
        try {
            // Requests high-quality line breaking for the caption. Any exception from the call is
            // ignored, so binding continues either way.
            helper.binding.countText.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        } catch (Exception e) {
        }
        if (data.directoryBean != null) {
            helper.binding.rootView.setVisibility(View.VISIBLE);
            int mediaType;
            // The cover kind is taken from the path: when PathUtil.isVideoPath is true, 2 is
            // passed to BaseGlideUtil.loadImage, otherwise 1.
            if (PathUtil.isVideoPath(data.directoryBean.parentPath)) {
                mediaType = 2;
            } else {
                mediaType = 1;
            }
            BaseGlideUtil.loadImage(mediaType, helper.binding.photoImage, data.directoryBean.parentPath);
            // Appending an empty string turns the int count into text, because setText with a bare
            // int would be read as a resource id.
            helper.binding.titleText.setText(data.directoryBean.count + "");
            helper.binding.countText.setText(data.directoryBean.folderName);
        } else {
            // Hiding the view, rather than skipping it, keeps a recycled card from showing the
            // previous item's content.
            helper.binding.rootView.setVisibility(View.GONE);
        }
    }
}
