/*
 * Fills the directory grid layout for the favorites entry. The pick icon is hidden, the type icon
 * shows ic_img_svg, and the label and size text are set. The cover then loads from the favorite's
 * thumbnail path through a grid FavoriteCoverCallback whose badge is lockIcon.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import text.StringAppender;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

@ViewModelBinding(MainViewModel.class)
public class FavoriteGridProvider extends FavoriteBaseProvider<DirectoryItemGridBinding> {

    @Override
    public void convertMulti(DirectoryItemGridBinding binding, ImageBean item, int position) {
        // A bean without favoriteBean binds nothing, so a recycled row keeps its previous content.
        if (item.favoriteBean == null) return;
        binding.thumbnailImage.setVisibility(View.GONE);
        binding.selectionImage.setVisibility(View.VISIBLE);
        binding.selectionImage.setImageResource(R.drawable.ic_img_svg);

        // durationText, which carries the folder name for directory items, shows the
        // R.string.Video string here.
        String value = CompatUtil.getStringForContext(R.string.Video, getContext());
        binding.durationText.setText(value);

        StringBuilder builder = new StringBuilder();
        String favoriteSize = StringAppender.join(item.favoriteBean.favoriteSize, "", builder);
        binding.titleText.setText(favoriteSize);

        // 加载收藏的缩略图
        if (!TextUtils.isEmpty(item.favoriteBean.thum)) {
            // A fresh callback per load ties the result to this item and these views.
            ImageLoadHelper.loadFavoriteImage(binding.typeIcon, item, item.favoriteBean.thum, new FavoriteCoverCallback(binding.typeIcon, binding.lockIcon, item, true));
        } else {
            // With no thumbnail path the grid placeholder loads directly and the badge keeps
            // whatever visibility it had.
            ThumbnailHelper.loadThumbnail(binding.typeIcon, true, getAdapter());
        }
    }
}
