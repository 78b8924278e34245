/*
 * Serves as a no-argument Kotlin Function0 for EditorCollageActivity, selecting its work by the
 * action id given at construction. Ids 0 to 4 forward to static activity methods and return their
 * results. Every other id works directly on the activity's view binding: it takes containerMain,
 * passes it to ViewKtKt.setGone and returns UnitValue.INSTANCE.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.UnitValue;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class CollageLayoutAction implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final EditorCollageActivity decodeString;

    public CollageLayoutAction(EditorCollageActivity editorCollageActivity, int i) {
        this.actionId = i;
        this.decodeString = editorCollageActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        EditorCollageActivity editorCollageActivity = this.decodeString;
        // For example, id 3 returns provideFragments(activity), while id 5 or higher, or any
        // negative id, runs the inline default branch.
        switch (i) {
            case 0:
                return EditorCollageActivity.showAdjustPanelDone(editorCollageActivity);
            case 1:
                return EditorCollageActivity.invokeSetClick(editorCollageActivity);
            case 2:
                return EditorCollageActivity.onHideFilterPanel(editorCollageActivity);
            case 3:
                return EditorCollageActivity.provideFragments(editorCollageActivity);
            case 4:
                return EditorCollageActivity.getAdjustPanelBinding2(editorCollageActivity);
            default:
                // The view binding is reached through the activity's static accessor.
                android.widget.LinearLayout constraintLayout = ((ActivityEditCollageBinding) EditorCollageActivity.accessViewBinding(editorCollageActivity)).containerMain;
                CommonHelper.decodeString("", "");
                ViewKtKt.setGone(constraintLayout);
                // Function0 must return an Object, so the inline branch returns the shared
                // UnitValue.INSTANCE instead of null.
                return UnitValue.INSTANCE;
        }
    }
}
