/*
 * Builds editor objects on demand for EditorActivity. The type given at construction picks, when
 * invoke runs, one of the activity's helper creators, a configured delete dialog, or a freshly
 * inflated panel binding. Nothing is built until invoke is called, and the inflate and dialog
 * branches make a new object on every call.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.app.Activity;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding;
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;

import kotlin.jvm.functions.Function0;

public final class EditorAddImageFactory implements Function0 {
    // Selects which object this factory creates.
    public final int type;
    public final EditorActivity activity;

    public EditorAddImageFactory(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Types 0 to 3 delegate to EditorActivity's static creators, and 5 and 6 inflate the curve
        // and cutout panels. Any value not listed, including a negative one, inflates the
        // add-image panel.
        switch (this.type) {
            case 0:
                return EditorActivity.createAddImageHelper(this.activity);
            case 1:
                return EditorActivity.createHslHelper(this.activity);
            case 2:
                return EditorActivity.createCutOutHelper(this.activity);
            case 3:
                return EditorActivity.createPanelController(this.activity);
            case 4:
                EditorActivity.Companion companion = EditorActivity.Companion;
                EditorActivity editorActivity = this.activity;
                // The dialog's title is the delete prompt, and both content texts are the
                // delete-current string. Its listener is given both the dialog and the activity.
                DeleteDialog deleteDialog = new DeleteDialog((Activity) editorActivity);
                deleteDialog.setTitleText(CompatUtil.getString2(R.string.delete_prompt));
                deleteDialog.showContent(CompatUtil.getString2(R.string.delete_current), CompatUtil.getString2(R.string.delete_current));
                deleteDialog.listener = new EditorActivity.EditorDeleteConfirmListener(deleteDialog, editorActivity);
                return deleteDialog;
            case 5:
                EditorActivity.Companion companion2 = EditorActivity.Companion;
                return EditorCurvePanelBinding.inflate(this.activity.getLayoutInflater());
            case 6:
                EditorActivity.Companion companion3 = EditorActivity.Companion;
                return EditorCutoutBinding.inflate(this.activity.getLayoutInflater());
            default:
                EditorActivity.Companion companion4 = EditorActivity.Companion;
                return EditorAddImagePanelBinding.inflate(this.activity.getLayoutInflater());
        }
    }
}
