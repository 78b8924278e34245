/*
 * Bottom sheet that holds a selected index, a language name and a SettingsActivity callback. Its
 * show override caps the sheet's height.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import app.base.BaseApplication;

import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity;
import gallery.photogallery.pictures.vault.album.databinding.DialogSelectLanguageBinding;

public class LanguageOptionsDialog extends BaseBottomSheetDialog<DialogSelectLanguageBinding> {

    public SettingsActivity.LanguageCallback listener;
    public int selectedIndex;
    public static final int DEFAULT_VALUE = 0;

    public LanguageOptionsDialog(Context context) {
        super(context);
    }

    public String languageName;


    @Override
    public final void show() {
        try {
            super.show();
            // The cap is five sixths of the screen height, applied after super.show(); for
            // example, a 2400px screen gives 2000px. Any exception from showing or sizing is
            // swallowed, so a failed show leaves the dialog hidden with no error raised.
            getBehavior().setMaxHeight((int) (DimensionUtil.getScreenHeight(BaseApplication.getInstance()) * 5 / 6.0));
        } catch (Exception ignored) {
        }
    }
}
