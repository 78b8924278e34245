/*
 * Binds the create-folder card, inflating its own CreateFolderFootBinding that holds both a grid
 * and a list sub-layout. updateFootLayout shows one of the two, chosen from layoutMode or
 * ViewFinder.displayMode, and runs on every full bind. Select-status payload updates skip it,
 * since nothing on the card changes with selection.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;

import app.base.BaseApplication;
import app.viewholder.BindingViewHolder;

import gallery.photogallery.pictures.vault.album.databinding.CreateFolderFootBinding;

import java.util.List;

/**
 * 创建相册卡片（列表/网格两态布局）。
 * <p>
 * - {@code convertMulti}：按 {@code layoutMode} 切换网格/列表布局的可见性，
 *   并在网格下用 {@link ThumbnailHelper#getThumbnailSize} 把卡片设为正方形。
 */
public class FootCreateFolderProvider extends VBBaseItemProvider {

    /**
     * Public and set from outside; a value of 1 selects the grid sub-layout, and any other value
     * defers to ViewFinder.displayMode.
     */
    public int layoutMode;

    public final void updateFootLayout(CreateFolderFootBinding binding) {
        // The grid is used when either layoutMode or ViewFinder.displayMode is 1, and both grid
        // branches do the same work. Example: layoutMode 0 with displayMode 1 gives the grid, and
        // both 0 gives the list.
        if (layoutMode == 1) {

            binding.gridBinding.rootView.setVisibility(View.VISIBLE);
            binding.listBinding.rootView.setVisibility(View.GONE);

            Context context = binding.rootView.getContext();
            // Makes the grid image square at the adapter's thumbnail size by changing its params
            // in place.
            int size = ThumbnailHelper.getThumbnailSize(context,getAdapter());
            ViewGroup.LayoutParams layoutParams = binding.gridBinding.imageView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

        } else if (ViewFinder.displayMode == 1) {

            binding.gridBinding.rootView.setVisibility(View.VISIBLE);
            binding.listBinding.rootView.setVisibility(View.GONE);

            Context context = binding.rootView.getContext();
            int size = ThumbnailHelper.getThumbnailSize(context,getAdapter());
            ViewGroup.LayoutParams layoutParams = binding.gridBinding.imageView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

        } else {

            binding.gridBinding.rootView.setVisibility(View.GONE);
            binding.listBinding.rootView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = binding.rootView.getLayoutParams();
            // In list mode the whole card spans the screen width.
            layoutParams.width = DimensionUtil.getScreenWidth(BaseApplication.getInstance());

        }

    }

    @Override
    public final void convertMulti(ViewBinding viewBinding, Object item, int position) {
        CreateFolderFootBinding binding = (CreateFolderFootBinding) viewBinding;
        updateFootLayout(binding);
    }

    @Override
    public final void convertMulti(ViewBinding viewBinding, Object item, int position, List payloads) {
        CreateFolderFootBinding binding = (CreateFolderFootBinding) viewBinding;
        boolean isUpdateSelectStatus = isUpdateSelectStatus(payloads);
        // Select-status payloads leave the layout as it is.
        if (!isUpdateSelectStatus) {
            updateFootLayout(binding);
        }
    }

    // The raw superclass names no binding type for the base class to inflate, so the card inflates its own.
    @Override
    public final BindingViewHolder<CreateFolderFootBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        CreateFolderFootBinding binding = CreateFolderFootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<CreateFolderFootBinding>(binding, binding.rootView);
    }

    @Override
    public final int getItemViewMultiType() {
        // View type 6 identifies this card in the multi-type adapter.
        return 6;
    }

    @Override
    public final void onClickVB(ViewBinding viewBinding, View view, Object bean, int position, int mulItemViewType) {
    }
}
