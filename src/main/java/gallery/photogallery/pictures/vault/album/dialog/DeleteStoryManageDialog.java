/*
 * Bottom sheet with a positive and a negative button, both wired to listeners with action code 20,
 * plus a dismiss listener for case 1. Each of them is built with this dialog, so they can reach
 * the public deletePhoto function and player fields.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.content.Context;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DeleteForManageDialogBinding;

public class DeleteStoryManageDialog extends BaseBottomSheetHideNavigationDialog<DeleteForManageDialogBinding> {

    public final Activity activity;
    /** Removes the photo the dialog was opened for. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> deletePhoto;
    /** The story player behind the dialog, if any. */
    public androidx.media3.exoplayer.ExoPlayer player;

    public DeleteStoryManageDialog(Activity activity) {
        super((Context) activity);
        this.activity = activity;
        // With a dead activity nothing is wired, so neither button nor dismissal runs any handler.
        if (!CompatUtil.isActivityAlive(activity)) return;
        binding.positiveButton.setOnClickListener(new GuideClickListener(this, 20));
        binding.negativeButton.setOnClickListener(new ClickHandler(this, 20));
        setOnDismissListener(new MultiCaseDismissListener(this, 1));
    }

}
