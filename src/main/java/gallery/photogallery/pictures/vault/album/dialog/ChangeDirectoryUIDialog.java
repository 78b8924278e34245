/*
 * Applies one of two directory display styles in a bottom sheet dialog. applyDirectoryStyle
 * restyles both option rows to show which one is selected. It then stores the choice in the static
 * ViewFinder.directoryStyle and saves it through PreferenceStore. As a result, the views, the
 * shared static and the stored value all change together in a single call.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;
import com.ga.editor.basecommon.language.LanguageUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeDirectoryUiBinding;

import prefs.PreferenceStore;

public class ChangeDirectoryUIDialog extends BaseBottomSheetDialog<DialogChangeDirectoryUiBinding> {
    public BaseAppActivity activity;
    public DispatchListener directorySelector;
    public int selectedDirectory;

    public final void applyDirectoryStyle(DialogChangeDirectoryUiBinding binding, int selectedStyle) {
        // RTL is read from the activity field, so activity must be set before the call. The flag
        // only selects the mirrored arrow drawables.
        boolean isRtl = LanguageUtils.isRtl(this.activity);
        // Style 1 highlights b1 and style 2 highlights b2. Any other value leaves both rows
        // unselected, yet it is still written to the static and saved below.
        binding.b1.setBackgroundResource(selectedStyle == 1 ? R.drawable.shape_d6_rect : R.drawable.shape_d6_rect_unselected);
        binding.b2.setBackgroundResource(selectedStyle == 2 ? R.drawable.shape_d6_rect : R.drawable.shape_d6_rect_unselected);
        binding.ivImage1.setImageResource(selectedStyle == 1 ? R.drawable.ic_device_mode_external : R.drawable.ic_device_mode_system);
        binding.ivImage3.setImageResource(selectedStyle == 2 ? R.drawable.ic_device_mode_recovery : R.drawable.ic_device_mode_fake);
        binding.viewBlack.setImageResource(selectedStyle == 1 ? (isRtl ? R.drawable.ic_item_arrow_right : R.drawable.ic_item_arrow) : (isRtl ? R.drawable.ic_directory_arrow : R.drawable.ic_directory_arrow_gray));
        binding.ivImage4.setImageResource(selectedStyle == 2 ? (isRtl ? R.drawable.ic_item_arrow_right : R.drawable.ic_item_arrow) : (isRtl ? R.drawable.ic_directory_arrow : R.drawable.ic_directory_arrow_gray));
        // txtCancel turns white for style 1 and txtTarget turns white for style 2; otherwise each
        // uses the grey color.
        binding.txtCancel.setTextColor(selectedStyle == 1 ? CompatUtil.getColor2(R.color.white) : CompatUtil.getColor2(R.color.color_0XFF646464));
        binding.txtTarget.setTextColor(selectedStyle == 2 ? CompatUtil.getColor2(R.color.white) : CompatUtil.getColor2(R.color.color_0XFF646464));
        ViewFinder.directoryStyle = selectedStyle;
        // The preference key comes from CommonHelper.decodeString; saveInt takes the value first
        // and the key second.
        String key = CommonHelper.decodeString("", "");
        PreferenceStore.saveInt(selectedStyle, key);
    }

    public ChangeDirectoryUIDialog(Context context) {
        super(context);
    }
}
