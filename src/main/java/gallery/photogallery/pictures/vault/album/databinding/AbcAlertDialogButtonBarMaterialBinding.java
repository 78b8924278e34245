/*
 * Binds the abc_alert_dialog_button_bar_material layout, whose root is a ScrollView. bind checks
 * that the three platform buttons and the spacer exist, in that order, and throws a
 * NullPointerException naming the first one missing. Only the root view is kept.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    public AbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent still supplies layout params, then added
        // by hand. Passing attachToParent as true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.abc_alert_dialog_button_bar_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id holding that view's id. If button2 is missing, id
        // stays android.R.id.button2, and getResourceName gives "android:id/button2", which is
        // appended to the looked-up message.
        missingId:
        {
            id = android.R.id.button1;
            Button button1 = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button1 == null) {
                break missingId;
            }

            id = android.R.id.button2;
            Button button2 = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button2 == null) {
                break missingId;
            }

            id = android.R.id.button3;
            Button button3 = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = (Space) ViewFinder.findChildViewById(id, rootView);
            if (spacer == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ScrollView throws
            // ClassCastException.
            return new AbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.lookup("", "").concat(missingId));
    }
}
