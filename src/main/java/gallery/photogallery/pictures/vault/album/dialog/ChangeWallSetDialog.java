/*
 * Builds a bottom sheet listing three wall-set choices, entirely within the constructor. It clears
 * listLayout, then inflates, pads and colours one row for each name id. Each row gets a
 * WallSetClickListener holding the dialog, that row's binding, the list binding and the row index.
 * OnWallSetSelectListener is the callback type for a chosen position, stored in wallSetListener.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.ChangeWalllBinding;
import gallery.photogallery.pictures.vault.album.databinding.ColounsDirectoryItemBinding;

public class ChangeWallSetDialog extends BaseBottomSheetDialog<ChangeWalllBinding> {
    public static final int DEFAULT_WALL_INDEX = 0;
    public final Activity activity;
    public OnWallSetSelectListener wallSetListener;

    public interface OnWallSetSelectListener {
        void onWallSetSelected(int position);
    }

    public ChangeWallSetDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // If the activity is not alive, construction stops right after storing it and the list
        // stays unpopulated.
        if (!CompatUtil.isActivityAlive(activity)) {
            return;
        }
        ChangeWalllBinding binding = this.binding;
        // Row i shows wallSetNames[i], so the index given to each listener follows this array's
        // order.
        int[] wallSetNames = {R.string.wallset_default_1, R.string.wallset_default_2, R.string.wallset_custom};
        // Clearing first ensures the list holds exactly the rows added by this loop.
        binding.listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < wallSetNames.length; i++) {
            ColounsDirectoryItemBinding itemBinding = ColounsDirectoryItemBinding.inflate(inflater);
            itemBinding.nameText.setText(CompatUtil.getString2(wallSetNames[i]));
            View container = itemBinding.containerLayout;
            // Row 0 gets 16dp top padding and rows 1 and 2 get 10dp. All rows use 18dp sides and
            // 10dp bottom.
            if (i == 0) {
                container.setPadding(DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(16.0F), DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(10.0F));
            } else if (i == 1) {
                container.setPadding(DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(10.0F), DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(10.0F));
            } else {
                container.setPadding(DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(10.0F), DimensionUtil.dpToPx(18.0F), DimensionUtil.dpToPx(10.0F));
            }
            itemBinding.nameText.setTextColor(CompatUtil.getColor2(R.color.white));
            View root = itemBinding.rootView;
            root.setOnClickListener(new WallSetClickListener(this, itemBinding, binding, i));
            binding.listLayout.addView(root);
        }
    }
}
