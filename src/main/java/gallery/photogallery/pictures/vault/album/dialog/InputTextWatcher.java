/*
 * Watches text changes for one of two targets, picked by the kind code, which also sets the type
 * the target is cast to. Kind 0 updates a create-folder layout; any other kind calls e() on a
 * FeedbackView after each change.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.FeedbackView;

import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;

public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputTextWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                String obj2 = editable.toString();
                CreateFoldLayoutBinding createFoldLayoutBinding = (CreateFoldLayoutBinding) obj;
                // The clear button is visible only while there is text. The title is made
                // INVISIBLE on every edit, which keeps its space and hides any earlier error
                // message.
                if (!TextUtils.isEmpty(obj2)) {
                    createFoldLayoutBinding.clearView.setVisibility(View.VISIBLE);
                } else {
                    createFoldLayoutBinding.clearView.setVisibility(View.GONE);
                }
                createFoldLayoutBinding.titleView.setVisibility(View.INVISIBLE);
                return;
            default:
                ((FeedbackView) obj).e();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing to do before the text changes.
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Changes are handled in afterTextChanged.
    }
}
