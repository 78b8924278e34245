/*
 * Holds references to the views of a layout whose LinearLayout root contains two text labels, a
 * ScrollRulerView and a nested LinearLayout. bind looks up four children by id and throws on the
 * first missing one. The constructor then fills two extra tab fields from the root with
 * findViewById on R.id constants. scrollRuler and rulerView both refer to the same ruler view, so
 * either name reaches the same object.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import gallery.photogallery.pictures.vault.album.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentPerspectiveBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    public final ScrollRulerView scrollRuler;
    public final TypeFaceTextView verticalTab;
    public final TypeFaceTextView horizontalTab;

    @NonNull
    public final TypeFaceTextView labelText;

    @NonNull
    public final ScrollRulerView rulerView;

    @NonNull
    public final TypeFaceTextView valueText;

    public FragmentPerspectiveBinding(@NonNull LinearLayout rootView,
            @NonNull TypeFaceTextView labelText, @NonNull TypeFaceTextView valueText,
            @NonNull ScrollRulerView rulerView) {
        this.rootView = rootView;
        // Unlike the views passed in, these two are found by the constructor itself, so a binding
        // built directly through the constructor still fills them from rootView.
        verticalTab = rootView.findViewById(R.id.vertical_tab);
        horizontalTab = rootView.findViewById(R.id.horizontal_tab);
        this.labelText = labelText;
        this.valueText = valueText;
        this.rulerView = rulerView;
        scrollRuler = rulerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPerspectiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPerspectiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558745, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPerspectiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362243;
            // The nested LinearLayout only has to exist for bind to succeed; it is not stored in
            // any field.
            LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(2131362243, rootView);
            if (layout != null) {
                id = 2131363338;
                TypeFaceTextView labelText = (TypeFaceTextView) ViewFinder.findChildViewById(2131363338, rootView);
                if (labelText != null) {
                    id = 2131363339;
                    TypeFaceTextView valueText = (TypeFaceTextView) ViewFinder.findChildViewById(2131363339, rootView);
                    if (valueText != null) {
                        id = 2131363508;
                        ScrollRulerView rulerView = (ScrollRulerView) ViewFinder.findChildViewById(2131363508, rootView);
                        if (rulerView != null) {
                            // The constructor argument and the rootView field both require a
                            // LinearLayout root; another root type fails at this cast after all
                            // four lookups have succeeded.
                            return new FragmentPerspectiveBinding((LinearLayout) rootView, labelText, valueText, rulerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
