/*
 * Bottom sheet over the settings layout binding; it only holds a settings callback, which other
 * code sets, and a zero default constant.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import gallery.photogallery.pictures.vault.album.databinding.ToSettingLayoutBinding;

public class ToSettingDialog extends BaseBottomSheetDialog<ToSettingLayoutBinding> {

    public static final int DEFAULT_VALUE = 0;

    public ToSettingDialog(Context context) {
        super(context);
    }

    public MoreDialogCallback settingsCallback;
}
