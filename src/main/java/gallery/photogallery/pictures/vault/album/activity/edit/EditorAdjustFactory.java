/*
 * Creates editor objects for EditorActivity lazily. invoke reads the type set at construction and
 * returns one of three things: a retouch, opacity or manual-cutout helper from the activity's
 * creators; an exit confirmation dialog or a save-file helper; or an inflated HSL, manual-select
 * or adjust panel binding.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.app.Activity;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorManualselectPanelBinding;
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;

import kotlin.jvm.functions.Function0;

public final class EditorAdjustFactory implements Function0 {
    // Selects which object this factory creates.
    public final int type;
    public final EditorActivity activity;

    public EditorAdjustFactory(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Type values not listed, including negative ones, fall to the default and inflate the
        // adjust panel. Case 6 builds a new SaveFileHelper on every call rather than reusing one.
        switch (this.type) {
            case 0:
                return EditorActivity.createRetouchHelper(this.activity);
            case 1:
                return EditorActivity.createOpacityHelper(this.activity);
            case 2:
                return EditorActivity.createManualCutoutHelper(this.activity);
            case 3:
                EditorActivity.Companion companion = EditorActivity.Companion;
                EditorActivity editorActivity = this.activity;
                // Uses the same DeleteDialog class as the delete flow, with the delete prompt as
                // its title and the exit prompt as both content strings. It attaches the
                // back-dialog listener, which is given the dialog and the activity.
                DeleteDialog deleteDialog = new DeleteDialog((Activity) editorActivity);
                deleteDialog.setTitleText(CompatUtil.getString2(R.string.delete_prompt));
                deleteDialog.showContent(CompatUtil.getString2(R.string.exit_prompt), CompatUtil.getString2(R.string.exit_prompt));
                deleteDialog.listener = new EditorActivity.EditorBackDialogListener(deleteDialog, editorActivity);
                return deleteDialog;
            case 4:
                EditorActivity.Companion companion2 = EditorActivity.Companion;
                return EditorHslPanelBinding.inflate(this.activity.getLayoutInflater());
            case 5:
                EditorActivity.Companion companion3 = EditorActivity.Companion;
                return EditorManualselectPanelBinding.inflate(this.activity.getLayoutInflater());
            case 6:
                EditorActivity.Companion companion4 = EditorActivity.Companion;
                return new SaveFileHelper(this.activity);
            default:
                EditorActivity.Companion companion5 = EditorActivity.Companion;
                return EditorAdjustPanelBinding.inflate(this.activity.getLayoutInflater());
        }
    }
}
