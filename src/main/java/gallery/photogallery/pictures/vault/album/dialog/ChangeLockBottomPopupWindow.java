/*
 * Shows a bottom sheet for choosing between two lock types. applyLockType records the choice in
 * lockType and restyles both option rows. It uses selected or unselected pin and pattern
 * drawables, arrows mirrored for right-to-left layouts, and white or grey labels. Nothing is saved
 * here; the choice exists only in the field.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;
import com.ga.editor.basecommon.language.LanguageUtils;

import app.dispatch.ActionDispatcher;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeLockTypeBinding;

import host.ActivityHost;

public class ChangeLockBottomPopupWindow extends BaseBottomSheetDialog<DialogChangeLockTypeBinding> {
    public static final int DEFAULT_LOCK_TYPE = 0;
    public ActionDispatcher lockTypeListener;
    public ActivityHost hostActivity;
    public int lockType;

    public final void applyLockType(int i) {
        // isRtl comes from hostActivity, which must be set before this is called.
        boolean isRtl = LanguageUtils.isRtl(this.hostActivity);
        // The value is stored before restyling. Any value other than 1 or 2, including
        // DEFAULT_LOCK_TYPE 0, leaves both rows unselected.
        this.lockType = i;
        this.binding.b1.setBackgroundResource(i == 1 ? R.drawable.shape_d6_rect : R.drawable.shape_0xfff0eff5_rect);
        this.binding.b2.setBackgroundResource(i == 2 ? R.drawable.shape_d6_rect : R.drawable.shape_0xfff0eff5_rect);
        this.binding.ivImage1.setImageResource(i == 1 ? R.drawable.ic_device_mode_pin_select_big : R.drawable.ic_device_mode_pin_unselect);
        this.binding.ivImage3.setImageResource(i == 2 ? R.drawable.ic_device_mode_pattern_select_big : R.drawable.ic_device_mode_pattern_unselect);
        this.binding.viewBlack.setImageResource(i == 1 ? (isRtl ? R.drawable.ic_item_arrow_pin_left : R.drawable.ic_item_arrow_pin) : (isRtl ? R.drawable.ic_directory_arrow : R.drawable.ic_directory_arrow_gray));
        this.binding.ivImage4.setImageResource(i == 2 ? (isRtl ? R.drawable.ic_item_arrow_pin_left : R.drawable.ic_item_arrow_pin) : (isRtl ? R.drawable.ic_directory_arrow : R.drawable.ic_directory_arrow_gray));
        // txtTarget turns white for type 1 and txtCancel for type 2.
        this.binding.txtTarget.setTextColor(i == 1 ? CompatUtil.getColor2(R.color.white) : CompatUtil.getColor2(R.color.color_0XFF646464));
        this.binding.txtCancel.setTextColor(i == 2 ? CompatUtil.getColor2(R.color.white) : CompatUtil.getColor2(R.color.color_0XFF646464));
    }

    public ChangeLockBottomPopupWindow(Context context) {
        super(context);
    }
}
