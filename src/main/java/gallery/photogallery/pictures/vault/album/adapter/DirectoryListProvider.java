/*
 * Binds directory items into the list layout with the same flow as the grid provider. One
 * ListCoverCallback is stored on each row's root view at inflation, onBindItem rebinds its bean
 * and starts the cover load, and the handlers record the outcome as a cover state on the root
 * view. applyCoverScale and updateCoverBadge both take their result only from that state, so they
 * are called after each state change. Unlike the grid, the badge here ignores choose mode, and
 * leaving choose mode swaps the pick icon to check_non_circle_icon instead of hiding it.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.view.SquareImageView;

import imagetag.ImageTagHolder;
import app.editor.support.PrivateDataUtil;
import app.viewholder.BindingViewHolder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;

/*
Binds directory items to the list layout.
 */
public class DirectoryListProvider extends BaseDirectoryProvider {

    /**
     * Static, so every member it calls, including the base class helpers, must be static too. One
     * instance per holder is reused across binds; bean is replaced on every bind and read without
     * a null check.
     */
    public static final class ListCoverCallback implements ImageTagHolder {
        public final DirectoryItemListBinding binding;
        public ImageBean bean;

        public ListCoverCallback(DirectoryItemListBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onLoadFailed(Object model) {
            String coverPath = bean.getDirectoryCoverPath();
            // The callback serves every item the row shows, so a result is handled only when
            // isValidModel accepts it for the currently bound bean's cover path.
            if (!isValidModel(model, coverPath)) return;
            if (!coverPath.isEmpty()) {
                // Records the cover path in PrivateDataUtil.pathToNameMap as both key and value,
                // skipped for an empty path.
                PrivateDataUtil.pathToNameMap.put(coverPath, coverPath);
            }
            DirectoryItemListBinding binding = this.binding;
            // Failure returns to state 0, so the fixed small FIT_CENTER size is applied and the
            // badge hides.
            setCoverState(binding.rootView, 0);
            applyCoverScale(binding);
            updateCoverBadge(binding);
        }

        @Override
        public void onLoadSuccess(Object model) {
            if (!isValidModel(model, bean.getDirectoryCoverPath())) return;
            DirectoryItemListBinding binding = this.binding;
            // Any non-zero state from resolveLoadedCoverState switches to CENTER_CROP fill, but
            // only 2 shows the badge.
            setCoverState(binding.rootView, resolveLoadedCoverState(bean));
            applyCoverScale(binding);
            updateCoverBadge(binding);
        }
    }

    /**
     * Applies view size and ScaleType for the current cover state: state 0 (placeholder)
     * uses the fixed placeholder size with FIT_CENTER, any other state fills the view
     * with CENTER_CROP.
     */
    public static void applyCoverScale(DirectoryItemListBinding binding) {
        int state = coverState(binding.rootView);
        SquareImageView imgType = binding.thumbnailFrame;
        if (state != 0) {
            ThumbnailHelper.setViewSize(imgType, -1, -1, ImageView.ScaleType.CENTER_CROP);
        } else {
            int size = imgType.getResources().getDimensionPixelSize(R.dimen.music_thumb_size_small);
            ThumbnailHelper.setViewSize(imgType, size, size, ImageView.ScaleType.FIT_CENTER);
        }
    }

    public static void updateCoverBadge(DirectoryItemListBinding binding) {
        // Only state 2 shows typeIcon; INVISIBLE keeps its space, and choose mode is not
        // consulted.
        boolean hasRealCover = coverState(binding.rootView) == 2;
        binding.typeIcon.setVisibility(hasRealCover ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final BindingViewHolder<DirectoryItemListBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        DirectoryItemListBinding binding = DirectoryItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ListCoverCallback callback = new ListCoverCallback(binding);
        // Lets onBindItem fetch the callback back from any recycled holder.
        binding.rootView.setTag(R.id.target_load_tag, callback);
        return new BindingViewHolder<DirectoryItemListBinding>(binding, binding.rootView);
    }

    @Override
    public final void onBindItem(ViewBinding viewBinding, ImageBean bean, int position, boolean isLastCol) {
        DirectoryItemListBinding binding = (DirectoryItemListBinding) viewBinding;
        handleTopIcon(binding,bean);

        // 更新 tag 中的 bean 引用
        ListCoverCallback callback = (ListCoverCallback) binding.rootView.getTag(R.id.target_load_tag);
        if (callback != null) {
            callback.bean = bean;
        }

        // The cover reset and reload happen only when isLastCol is true; otherwise the image,
        // background and state stay as an earlier bind left them.
        if (isLastCol) {
            setCoverState(binding.rootView, 0);

            SquareImageView imgType = binding.thumbnailFrame;
            // Clears any background left on the recycled thumbnail frame.
            imgType.setBackground(null);
            // State was just set to 0, so this hides the badge until a load succeeds.
            updateCoverBadge(binding);

            // No count check here, so an empty directory with a valid cover still loads it,
            // whereas the grid uses the placeholder whenever the count is 0.
            boolean hasRealCover = hasValidCover(bean);
            if (!hasRealCover) {
                // 默认空分类图标
                imgType.setImageResource(R.drawable.empty_album);
                // State is 0, so the empty_album icon gets the fixed small FIT_CENTER size.
                applyCoverScale(binding);
            } else {
                // Clears the previous item's image before loading in every case, unlike the grid,
                // which keeps a VectorDrawable.
                imgType.setImageDrawable(null);
                ImageLoadHelper.loadImageWithCallback(imgType,  bean, callback);
            }
        }

        binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), bean.directoryBean.count));
        if (!TextUtils.isEmpty(bean.directoryBean.folderName)){
            // folderName is shown as stored; only the parentPath fallback goes through
            // getDisplayName.
            binding.durationText.setText(bean.directoryBean.folderName);
        }else {
            binding.durationText.setText(MediaFileUtils.getDisplayName(bean.directoryBean.parentPath));
        }
        boolean selectMode = isChooseMode();
        ImageView thumbnailImage = binding.thumbnailImage;
        // In normal mode the icon becomes check_non_circle_icon but its visibility is not changed,
        // so it stays as earlier binds or the layout left it.
        if (selectMode) {
            thumbnailImage.setVisibility(View.VISIBLE);
            thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
        }else {
            thumbnailImage.setImageResource(R.drawable.check_non_circle_icon);
        }
    }

    @Override
    public final void handleSelectHead(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        b.thumbnailImage.setVisibility(View.VISIBLE);
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
    }

    @Override
    public final void handleSelectModeOn(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        b.thumbnailImage.setVisibility(View.VISIBLE);
        // No badge update follows, since the list badge does not depend on choose mode.
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
    }

    @Override
    public final void handleSelectModeOff(ViewBinding viewBinding) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        // Swaps to check_non_circle_icon without hiding, matching the normal-mode branch of
        // onBindItem.
        b.thumbnailImage.setImageResource(R.drawable.check_non_circle_icon);
    }

    @Override
    public final void handleSelectStatusUpdate(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
    }

    @Override
    public final View getRootView(ViewBinding viewBinding) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        return b.rootView;
    }

    @Override
    public final ImageView getImgType(ViewBinding viewBinding) {
        DirectoryItemListBinding b = (DirectoryItemListBinding) viewBinding;
        // selectionImage serves as the type image, while thumbnailFrame holds the cover.
        return b.selectionImage;
    }

}
