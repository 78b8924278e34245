/*
 * Fills the favorites list layout with fixed icons for the type and check slots, the
 * R.string.Video label and the favorite size, then loads the cover from the thumbnail path. The
 * check icon hides while StoryUtils.state is 1, the same state in which the base class ignores
 * clicks. onSelectModeChanged reapplies just that rule for select-status payloads, so the row is
 * not fully rebound.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.ga.editor.basecommon.view.SquareImageView;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import text.StringAppender;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.FavoriteItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

/*
Binds the favorites entry to the list layout.
 */
@ViewModelBinding(MainViewModel.class)
public class FavoriteListProvider extends FavoriteBaseProvider<FavoriteItemListBinding> {
    @Override
    public void convertMulti(FavoriteItemListBinding binding, ImageBean item, int position) {
        // A bean without favoriteBean binds nothing, leaving a recycled row as it was.
        if (item.favoriteBean == null) return;
        binding.secondImage.setVisibility(View.VISIBLE);
        binding.secondImage.setImageResource(R.drawable.ic_img_svg);
        binding.firstImage.setImageResource(R.drawable.check_non_circle_icon);

        String value = CompatUtil.getStringForContext(R.string.Video, getContext());
        binding.nameText.setText(value);

        StringBuilder builder = new StringBuilder();
        String favoriteSize = StringAppender.join(item.favoriteBean.favoriteSize, "", builder);
        binding.titleText.setText(favoriteSize);

        // INVISIBLE keeps the slot's space, so the text does not shift when the state changes.
        if (StoryUtils.state == 1) {
            binding.firstImage.setVisibility(View.INVISIBLE);
        } else {
            binding.firstImage.setVisibility(View.VISIBLE);
        }

        SquareImageView coverLoaded = binding.squareImage;
        if (!TextUtils.isEmpty(item.favoriteBean.thum)) {
            // isGrid false gives the list-sized placeholder on failure, and thirdImage acts as the
            // badge.
            ImageLoadHelper.loadFavoriteImage(coverLoaded, item, item.favoriteBean.thum, new FavoriteCoverCallback(coverLoaded, binding.thirdImage, item, false));
        } else {
            ThumbnailHelper.loadThumbnail(coverLoaded, false, getAdapter());
        }
    }

    @Override
    public void onSelectModeChanged(FavoriteItemListBinding holder) {
        // Same rule as in convertMulti, applied on select-status payloads.
        holder.firstImage.setVisibility(StoryUtils.state == 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
