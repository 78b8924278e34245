/*
 * Bottom sheet where the user picks one of three options and toggles an apply-to-all setting. The
 * constructor restores the apply-to-all flag from preferences, preselects KEEP_BOTH, attaches
 * click listeners to each row and button with numeric action codes, and sets the toggle icon.
 * updateOptionSelection repaints the three radio rows from a 1-based option number. Each listener
 * is built with this dialog and most also get its binding, so they can read and change public
 * fields such as conflictOption and applyToAll.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import app.video.brightness.DialogDismissListener;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.util.ConflictToolKt;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import editor.listeners.DialogClickListener;

import app.ui.clicks.ClickActionHandler;
import app.ui.clicks.ClickDispatchHandler;

import conflict.ConflictListener;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding;

public class ConflictSheetDialog extends BaseBottomSheetDialog<DialogConfigFilenameBinding> {
    public final Activity activity;
    public ConflictListener listener;
    /**
     * 1-based index of the chosen row, matched against row i through selected - 1 == i.
     */
    public int conflictOption = 1;
    public boolean applyToAll = false;
    public boolean flag;
    public String label;


    public ConflictSheetDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // For a missing, finishing or destroyed activity the constructor stops right after super,
        // so no listeners are attached and the fields keep their declared defaults (conflictOption
        // 1, applyToAll false).
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        flag = false;
        // Falls back to true when nothing is stored under this key.
        applyToAll = PreferenceStore.getBoolean("last_conflict_apply_to_all", true);

        DialogConfigFilenameBinding b = binding;
        conflictOption = ConflictToolKt.KEEP_BOTH;
        // Runs after conflictOption is assigned, so the radio rows start out matching the field.
        updateOptionSelection(b, conflictOption);

        b.lytContent.setOnClickListener(new DialogClickListener(1, this, b));
        b.lyt.setOnClickListener(new MultiActionClickListener(0, this, b));
        b.lyt2.setOnClickListener(new ClickActionHandler(1, this, b));
        b.lyt3.setOnClickListener(new ClickDispatchHandler(3, this, b));
        b.txtDefault.setOnClickListener(new DispatchingClickListener(this, 14));
        b.positiveButton.setOnClickListener(new gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener(this, 2));
        setOnDismissListener(new DialogDismissListener(this, 0));

        // The icon shows the restored flag; clicks on lytContent go to the DialogClickListener set
        // above.
        if (applyToAll) {
            b.lytContent.setImageResource(R.drawable.ic_apply_all_checked);
        } else {
            b.lytContent.setImageResource(R.drawable.ic_apply_all_uncheck);
        }
    }

    /**
     * Rows are positional. A value of 1 checks ivImage1 and turns txtDir0 black, and 3 does the
     * same for ivImage3 and txtDirFile. Any value outside 1..3 leaves all three rows unchecked and
     * gray.
     */
    public static void updateOptionSelection(DialogConfigFilenameBinding binding, int selected) {
        ImageView[] iconList = {binding.ivImage1, binding.ivImage2, binding.ivImage3};
        TextView[] textList = {binding.txtDir0, binding.txtDir1, binding.txtDirFile};
        for (int i = 0; i < iconList.length; i++) {
            if (selected - 1 == i) {
                iconList[i].setImageResource(R.drawable.ic_radio_button_checked);
            } else {
                iconList[i].setImageResource(R.drawable.ic_radio_button_unchecked);
            }
        }
        for (int i = 0; i < textList.length; i++) {
            if (selected - 1 == i) {
                textList[i].setTextColor(CompatUtil.getColor2(R.color.black2));
            } else {
                textList[i].setTextColor(CompatUtil.getColor2(R.color.text_color_gray));
            }
        }
    }
}
