/*
 * Binds each directory item of a RecyclerView into the grid layout. Inflation attaches one
 * GridCoverCallback to each row's root view. Binding points that callback at the current ImageBean
 * and starts the cover load, and the callback's success or failure handler then sets the cover
 * state kept on the root view. The lock badge depends on both that cover state, which must be 2,
 * and on whether choose mode is on, so every path that changes either one calls
 * updateBadgeVisibility. The handleSelect methods refresh only the pick icon and badge when the
 * mode or a selection flips, without rebinding the row.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;

import imagetag.ImageTagHolder;
import app.editor.support.PrivateDataUtil;
import app.viewholder.BindingViewHolder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;

/**
 * 目录网格项提供者，用于在 RecyclerView 中将目录（文件夹）数据绑定到网格布局。
 * <p>
 * 该类扩展了 {@link BaseDirectoryProvider}，负责处理目录项的 UI 渲染、封面图片加载以及选择状态管理。
 * </p>
 *
 * <p><b>主要功能:</b></p>
 * <ul>
 * <li>加载并显示目录封面图片，包含空分类占位图逻辑。</li>
 * <li>显示目录的媒体数量和目录名称。</li>
 * <li>管理选择模式 UI：显示选择状态图标和角标。</li>
 * <li>为封面图片加载提供回调处理。</li>
 * </ul>
 *
 * <p><b>UI 组件 (来自 {@code R.layout.directory_item_grid}):</b></p>
 * <ul>
 * <li>{@code thumbnailImage}: 选择状态图标（选中/未选中）。</li>
 * <li>{@code typeIcon}: 用于加载目录封面图片的 ImageView。</li>
 * <li>{@code titleText}: 显示项目数量。</li>
 * <li>{@code durationText}: 显示目录名称。</li>
 * <li>{@code selectionImage}: 类型图标。</li>
 * <li>{@code lockIcon}: 封面加载成功且不在选择模式时显示的角标。</li>
 * </ul>
 */
public class DirectoryGridProvider extends BaseDirectoryProvider {

    /**
     * Non-static so its handlers can reach getAdapter() and updateBadgeVisibility of the owning
     * provider. One instance lives per view holder and is reused across rebinds. bean is replaced
     * on every onBindItem and stays null until the first one, while both handlers read it without
     * a null check.
     */
    public final class GridCoverCallback implements ImageTagHolder {
        public final DirectoryItemGridBinding binding;
        public ImageBean bean;

        public GridCoverCallback(DirectoryItemGridBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onLoadFailed(Object model) {
            String coverPath = bean.getDirectoryCoverPath();
            // The same callback serves every item the row shows, so a result is handled only when
            // isValidModel accepts it for the cover path of the bean bound now.
            if (!isValidModel(model, coverPath)) return;
            // Records the cover path in PrivateDataUtil.pathToNameMap, with the path as both key
            // and value, and skips an empty path.
            if (!coverPath.isEmpty()) {
                PrivateDataUtil.pathToNameMap.put(coverPath, coverPath);
            }
            DirectoryItemGridBinding binding = this.binding;
            // State 0 plus the grid placeholder; since 0 is not 2, the badge update that follows
            // hides lockIcon.
            setCoverState(binding.rootView, 0);
            ThumbnailHelper.loadThumbnail(binding.typeIcon, true, getAdapter());
            updateBadgeVisibility(binding);
        }

        @Override
        public void onLoadSuccess(Object model) {
            if (!isValidModel(model, bean.getDirectoryCoverPath())) return;
            DirectoryItemGridBinding binding = this.binding;
            // The state comes from resolveLoadedCoverState, so a successful load shows the badge
            // only if that returns 2 and choose mode is off.
            setCoverState(binding.rootView, resolveLoadedCoverState(bean));
            // Switches typeIcon to CENTER_CROP for the real cover, with the same -1, -1 arguments
            // the list provider uses for any non-placeholder state.
            ThumbnailHelper.setViewSize(binding.typeIcon, -1, -1, ImageView.ScaleType.CENTER_CROP);
            updateBadgeVisibility(binding);
        }
    }

    /**
     * Example: state 2 with choose mode off gives VISIBLE, while state 2 in choose mode or state 0
     * gives INVISIBLE, which keeps the badge's space in the layout.
     */
    public final void updateBadgeVisibility(DirectoryItemGridBinding binding) {
        boolean hasRealCover = coverState(binding.rootView) == 2;
        boolean selectMode = isChooseMode();
        // Only show badge when the cover has loaded and we're not in select mode
        binding.lockIcon.setVisibility(hasRealCover && !selectMode ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final BindingViewHolder<DirectoryItemGridBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        DirectoryItemGridBinding binding = DirectoryItemGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        GridCoverCallback callback = new GridCoverCallback(binding);
        // Storing the callback under R.id.target_load_tag lets onBindItem fetch it back from
        // whichever recycled holder it gets.
        binding.rootView.setTag(R.id.target_load_tag, callback);
        return new BindingViewHolder<DirectoryItemGridBinding>(binding, binding.rootView);
    }

    @Override
    public final void onBindItem(ViewBinding viewBinding, ImageBean bean, int position, boolean isLastCol) {
        DirectoryItemGridBinding binding = (DirectoryItemGridBinding) viewBinding;
        boolean onChooseMode = isChooseMode();

        handleTopIcon(binding,bean);

        // 更新 tag 中的 bean 引用
        GridCoverCallback callback = (GridCoverCallback) binding.rootView.getTag(R.id.target_load_tag);
        // Set before the load below starts, so both handlers see this bean.
        if (callback != null) {
            callback.bean = bean;
        }

        // Only when isLastCol is true is the cover reset to state 0 and reloaded; otherwise the
        // existing cover image and state stay, and only the text, badge and pick icon are
        // refreshed.
        if (isLastCol) {
            setCoverState(binding.rootView, 0);

            boolean isEmpty = bean.directoryBean.count == 0;
            // An empty directory never counts as having a cover, so the branch below reduces to
            // !hasRealCover. Example: count 0 gives the placeholder even if hasValidCover would
            // pass, and count 12 with a valid cover starts the image load.
            boolean hasRealCover = !isEmpty && hasValidCover(bean);

            if (isEmpty || !hasRealCover) {
                // 空分类或无有效封面时显示占位图
                  ThumbnailHelper.loadThumbnail(binding.typeIcon, true, getAdapter());
            }else {
                Drawable drawable = binding.typeIcon.getDrawable();
                // Clears a leftover drawable from the previous item before loading, but keeps a
                // VectorDrawable already on the view until the load replaces it.
                if(!(drawable instanceof VectorDrawable)){
                    binding.typeIcon.setImageDrawable(null);
                }
                ImageLoadHelper.loadImageWithCallback(binding.typeIcon,  bean, callback);
            }
        }

        // Runs after the possible reset to state 0, so a reloaded row hides the badge until
        // onLoadSuccess decides again.
        updateBadgeVisibility(binding);

        // The count is the one format argument to the pattern that CommonHelper.decodeString
        // returns.
        binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), bean.directoryBean.count));
        // Shows the display name of folderName, falling back to that of parentPath when folderName
        // is null or empty.
        if (!TextUtils.isEmpty(bean.directoryBean.folderName)){
            binding.durationText.setText(MediaFileUtils.getDisplayName(bean.directoryBean.folderName));
        }else {
            binding.durationText.setText(MediaFileUtils.getDisplayName(bean.directoryBean.parentPath));
        }

        ImageView pickView = binding.thumbnailImage;
        // Uses the mode read at the start of the bind; GONE in normal mode removes the pick icon
        // from the layout.
        if (onChooseMode) {
            pickView.setVisibility(View.VISIBLE);
            // 更新选中状态图标
            pickView.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
        } else {
            pickView.setVisibility(View.GONE);
        }
    }


    @Override
    public final void handleSelectHead(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        // Forces the pick icon visible and matches it to isSelect without touching the badge.
        b.thumbnailImage.setVisibility(View.VISIBLE);
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
    }

    @Override
    public final void handleSelectModeOn(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        b.thumbnailImage.setVisibility(View.VISIBLE);
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
        // updateBadgeVisibility reads isChooseMode(), so the mode must already be switched when
        // this and handleSelectModeOff run; entering choose mode hides the badge.
        updateBadgeVisibility(b);
    }

    @Override
    public final void handleSelectModeOff(ViewBinding viewBinding) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        b.thumbnailImage.setVisibility(View.GONE);
        // Leaving choose mode lets the badge show again if the cover state is 2.
        updateBadgeVisibility(b);
    }

    @Override
    public final void handleSelectStatusUpdate(ViewBinding viewBinding, ImageBean bean) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        // Swaps only the icon; its visibility is left to the mode handlers.
        b.thumbnailImage.setImageResource(bean.isSelect ? R.drawable.ic_selected : R.drawable.ic_no_select);
    }

    @Override
    public final View getRootView(ViewBinding viewBinding) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        return b.rootView;
    }

    @Override
    public final ImageView getImgType(ViewBinding viewBinding) {
        DirectoryItemGridBinding b = (DirectoryItemGridBinding) viewBinding;
        // The type image is selectionImage, while typeIcon holds the cover in this layout.
        return b.selectionImage;
    }
}
