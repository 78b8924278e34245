/*
 * Builds the rows of a bottom sheet dialog for picking a column count. populateColumnItems
 * inflates one row for each column value from 2 up to columnCount and marks the row that equals
 * selectedColumns. Each row gets a ColumnSelectListener holding the dialog, the row index and the
 * dialog binding. The method reads the activity and column fields, so those must be set before it
 * is called.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.databinding.ColounsDirectoryItemBinding;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeColounsDirectoryUiBinding;

public class ChangeColoumsUIDialog extends BaseBottomSheetHideNavigationDialog<DialogChangeColounsDirectoryUiBinding> {
    public boolean isEnabled;

    public int columnCount;
    public int selectedColumns;
    public int maxColumns;

    public BaseAppActivity activity;
    public MultiCallback lockerViewModel;

    public final void populateColumnItems() {
        // If the activity is not alive, the method returns before adding any row.
        if (!CompatUtil.isActivityAlive(activity)) return;
        DialogChangeColounsDirectoryUiBinding binding = this.binding;
        LayoutInflater inflater = LayoutInflater.from(activity);
        
        // The loop runs columnCount - 1 times, and row i represents i + 2 columns. For example,
        // columnCount 5 gives rows for 2, 3, 4 and 5. A columnCount of 1 or less produces no rows.
        for (int i = 0; i < columnCount - 1; i++) {
            ColounsDirectoryItemBinding itemBinding = ColounsDirectoryItemBinding.inflate(inflater);
            // ColumnSelectListener looks the row's check mark and count up under these ids.
            itemBinding.imageView.setId(R.id.check_icon);
            itemBinding.nameText.setId(R.id.text);
            View itemView = itemBinding.rootView;
            View container = itemBinding.containerLayout;
            
            // Only the first row gets 12dp top padding. Every other row, including the last one at
            // index columnCount - 2, gets 10dp. All rows use 24dp sides and 10dp bottom.
            if (i == 0) {
                container.setPadding(DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(12.0F), DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(10.0F));
            } else if (i == columnCount - 2) {
                container.setPadding(DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(10.0F), DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(10.0F));
            } else {
                container.setPadding(DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(10.0F), DimensionUtil.dpToPx(24.0F), DimensionUtil.dpToPx(10.0F));
            }
            
            int columnValue = i + 2;
            // The selected row gets the checked icon and color_0XFFDE6161 text; every other row
            // gets the unchecked icon and white text. Both cases format columnValue through the
            // coulmn_value_format string.
            if (selectedColumns == columnValue) {
                itemBinding.imageView.setImageResource(R.drawable.ic_checked_bg);
                itemBinding.nameText.setText(String.format(CompatUtil.getString2(R.string.coulmn_value_format), columnValue));
                itemBinding.nameText.setTextColor(CompatUtil.getColor2(R.color.color_0XFFDE6161));
            } else {
                itemBinding.imageView.setImageResource(R.drawable.ic_unchecked_item);
                itemBinding.nameText.setText(String.format(CompatUtil.getString2(R.string.coulmn_value_format), columnValue));
                itemBinding.nameText.setTextColor(CompatUtil.getColor2(R.color.white));
            }
            
            // The listener receives the row index i, not columnValue. Each row is appended to
            // directoryLayout as soon as it is built.
            itemView.setOnClickListener(new ColumnSelectListener(this, i, binding));
            binding.directoryLayout.addView(itemView);
        }
    }

    public ChangeColoumsUIDialog(Context context) {
        super(context);
    }
}
