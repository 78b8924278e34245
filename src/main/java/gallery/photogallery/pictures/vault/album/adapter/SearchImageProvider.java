/*
 * Binds a single-medium search result row with view type 1. It loads the medium's thumbnail from
 * its path, lastModified and type, and shows its display name with the searchKeyword match
 * highlighted. It shows the icon only for favorites. searchKeyword is a public field read on every
 * bind.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.databinding.SearchItemMediumBinding;

public class SearchImageProvider extends VBBaseItemProvider<SearchItemMediumBinding, ImageBean> {
    public String searchKeyword;

    @Override
    public int getItemViewMultiType() {
        return 1;
    }

    @Override
    public void convertMulti(SearchItemMediumBinding binding, ImageBean item, int position) {
        if (item.imageBean != null) {
            BaseGlideUtil.loadVideoThumbnail(item.imageBean.path, item.imageBean.lastModified, item.imageBean.type, binding.photoImage);
            CharSequence spannableString = PrivateDataUtil.highlightSearchText(MediaFileUtils.getDisplayName(item.imageBean.filename), searchKeyword);
            // If highlightSearchText returns null, the unhighlighted display name is shown so the
            // title still appears.
            if (spannableString == null) {
                spannableString = MediaFileUtils.getDisplayName(item.imageBean.filename);
            }
            binding.titleText.setText(spannableString);
            // Visibility is set in both branches so that a recycled row that last showed a
            // favorite does not keep the icon.
            if (item.isFavorite) {
                binding.iconImage.setVisibility(View.VISIBLE);
            } else {
                binding.iconImage.setVisibility(View.GONE);
            }
        }
    }
}
