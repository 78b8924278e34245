/*
 * Binds the rotate panel layout: a LinearLayout root holding a bottom container, a nested bottom
 * panel, four text views and a scroll ruler. bind checks seven children in a fixed order and
 * validates the nested panel through its own binding class along the way. It returns a binding
 * that keeps only the root. Any missing child stops the chain and becomes a NullPointerException
 * carrying that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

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

public final class EditorRotatePanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public EditorRotatePanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorRotatePanelBinding bind(@NonNull View rootView) {
        int id;
        // The checks run strictly in order, so the reported id is the first absent child; once one
        // is missing, later children are not looked up at all.
        missingId:
        {
            id = 2131362243;
            LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(2131362243, rootView);
            if (llBottom != null) {
                id = 2131362387;
                View panelBotm = ViewFinder.findChildViewById(2131362387, rootView);
                if (panelBotm != null) {
                    // The nested panel is validated by EditorPanelBottomBinding.bind, and the
                    // binding it returns is not stored. Any exception that call throws leaves this
                    // method before txtValue and the remaining ids are checked.
                    EditorPanelBottomBinding.bind(panelBotm);
                    id = 2131363498;
                    TypeFaceTextView txtValue = (TypeFaceTextView) ViewFinder.findChildViewById(2131363498, rootView);
                    if (txtValue != null) {
                        id = 2131363499;
                        TypeFaceTextView txtEight = (TypeFaceTextView) ViewFinder.findChildViewById(2131363499, rootView);
                        if (txtEight != null) {
                            id = 2131363500;
                            TypeFaceTextView txtFour = (TypeFaceTextView) ViewFinder.findChildViewById(2131363500, rootView);
                            if (txtFour != null) {
                                id = 2131363501;
                                TypeFaceTextView txtNineTy = (TypeFaceTextView) ViewFinder.findChildViewById(2131363501, rootView);
                                if (txtNineTy != null) {
                                    id = 2131363508;
                                    ScrollRulerView vernier = (ScrollRulerView) ViewFinder.findChildViewById(2131363508, rootView);
                                    if (vernier != null) {
                                        // Reached only when all seven lookups are non-null; the
                                        // cast fails with ClassCastException if the root is not a
                                        // LinearLayout.
                                        return new EditorRotatePanelBinding((LinearLayout) rootView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static EditorRotatePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorRotatePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558692, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
