/*
 * Sort-options sheet that holds the chosen sortIndex and ascending flag, change and confirm flags,
 * a listener and mode flags. Its static setters repaint a binding so the selected option shows the
 * selected icon and color and the others show the unselected ones. initViews does nothing, so
 * state reaches the views only through those setters.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeMoveCopyCallback;
import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding;

public class SortSheetDialog extends BaseBottomSheetHideNavigationDialog<DialogSortByDetailBinding> {
    public static final int DEFAULT_SORT;
    public boolean ascending;
    public boolean sortChanged = false;
    public boolean orderChanged = false;
    public boolean confirmed = false;
    public int sortIndex;
    public ArrangeMoveCopyCallback sortListener;
    /** Where the sheet was opened: the vault list, the all-files list, the home screen (they pick the saved sort keys). */
    public boolean lockerMode;
    public boolean allFileMode;
    public boolean mainMode;

    public SortSheetDialog(Context context) {
        super(context);
    }

    static {
        DEFAULT_SORT = 0;
    }

    /**
     * Index 0 is imageIcon2 with label2 and index 1 is imageIcon1 with label1; ascending
     * highlights index 0, otherwise index 1, so exactly one order row looks selected.
     */
    public static void setOrderSelection(DialogSortByDetailBinding dialogSortByDetailBinding, boolean isAscending) {
        ImageView[] imageViews = {dialogSortByDetailBinding.imageIcon2, dialogSortByDetailBinding.imageIcon1};
        TextView[] textViews = {dialogSortByDetailBinding.label2, dialogSortByDetailBinding.label1};
        if (isAscending) {
            imageViews[0].setImageResource(2131231977);
            imageViews[1].setImageResource(2131231970);
            textViews[0].setTextColor(CompatUtil.getColor(2131100761));
            textViews[1].setTextColor(CompatUtil.getColor(2131100869));
            return;
        }
        imageViews[1].setImageResource(2131231977);
        imageViews[0].setImageResource(2131231970);
        textViews[1].setTextColor(CompatUtil.getColor(2131100761));
        textViews[0].setTextColor(CompatUtil.getColor(2131100869));
    }

    /**
     * sortType is 1-based: values 1 to 4 highlight index sortType-1, and any other value, such as
     * 0, leaves all four unselected. The icon and label arrays use different orders, so sortType 2
     * highlights imageIcon6 together with label4.
     */
    public static void setSortSelection(DialogSortByDetailBinding dialogSortByDetailBinding, int sortType) {
        ImageView[] imageViews = {dialogSortByDetailBinding.imageIcon3, dialogSortByDetailBinding.imageIcon6, dialogSortByDetailBinding.imageIcon5, dialogSortByDetailBinding.imageIcon4};
        TextView[] textViews = {dialogSortByDetailBinding.label6, dialogSortByDetailBinding.label4, dialogSortByDetailBinding.label3, dialogSortByDetailBinding.label5};
        for (int i2 = 0; i2 < 4; i2++) {
            if (sortType - 1 == i2) {
                imageViews[i2].setImageResource(2131231977);
            } else {
                imageViews[i2].setImageResource(2131231970);
            }
        }
        for (int i3 = 0; i3 < 4; i3++) {
            if (sortType - 1 == i3) {
                textViews[i3].setTextColor(CompatUtil.getColor(2131100761));
            } else {
                textViews[i3].setTextColor(CompatUtil.getColor(2131100869));
            }
        }
    }

    @Override
    public final void initViews() {
    }
}
