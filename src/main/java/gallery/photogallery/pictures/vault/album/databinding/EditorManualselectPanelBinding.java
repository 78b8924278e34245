/*
 * Binds the manual selection panel, a ConstraintLayout root with two included layouts, a content
 * frame, a tab layout, a line under the tabs and a ViewPager2. bind checks each id in order. For
 * the two included layouts it finds the include's root view and hands it to that layout's own
 * bind, so a child missing inside an include fails there with its own message. The result nests
 * FragmentManualBinding and EditorPanelBottomBinding instances, and callers reach the bottom
 * panel's buttons through mlSelectBottom.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorManualselectPanelBinding implements ViewBinding {
    /**
     * This is the binding for the included manual fragment layout, built from the view found under
     * its id rather than inflated again.
     */
    @NonNull
    public final FragmentManualBinding mlManual;

    @NonNull
    public final EditorPanelBottomBinding mlSelectBottom;

    @NonNull
    public final FrameLayout mlSelectMaincontent;

    @NonNull
    public final IMGTabLayout mlSelectTab;

    @NonNull
    public final View mlSelectTabBottomLine;

    @NonNull
    public final ViewPager2 mlSelectVp;

    @NonNull
    public final ConstraintLayout rootView;

    public EditorManualselectPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentManualBinding mlManual,
            @NonNull EditorPanelBottomBinding mlSelectBottom,
            @NonNull FrameLayout mlSelectMaincontent,
            @NonNull IMGTabLayout mlSelectTab,
            @NonNull View mlSelectTabBottomLine,
            @NonNull ViewPager2 mlSelectVp) {
        this.rootView = rootView;
        this.mlManual = mlManual;
        this.mlSelectBottom = mlSelectBottom;
        this.mlSelectMaincontent = mlSelectMaincontent;
        this.mlSelectTab = mlSelectTab;
        this.mlSelectTabBottomLine = mlSelectTabBottomLine;
        this.mlSelectVp = mlSelectVp;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorManualselectPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorManualselectPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root its layout params, and the
        // addView below attaches it only when asked, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.editor_manualselect_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorManualselectPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This lookup must succeed: a null here ends binding with this id in the message, like
            // any other missing child.
            id = 2131362060;
            LinearLayout mlMain = ViewFinder.findChildViewById(id, rootView);
            if (mlMain == null) {
                break missingId;
            }

            id = 2131362386;
            View mlManual = ViewFinder.findChildViewById(id, rootView);
            if (mlManual == null) {
                break missingId;
            }
            // The nested bind runs before the later ids are checked, so an error inside the
            // included layout is thrown ahead of any missing view further down this list.
            FragmentManualBinding manualBinding = FragmentManualBinding.bind(mlManual);

            id = 2131362387;
            View mlSelectBottom = ViewFinder.findChildViewById(id, rootView);
            if (mlSelectBottom == null) {
                break missingId;
            }
            // EditorPanelBottomBinding.bind needs its four children and a ConstraintLayout root,
            // or it throws before this method continues.
            EditorPanelBottomBinding bottomBinding = EditorPanelBottomBinding.bind(mlSelectBottom);

            id = 2131363155;
            FrameLayout mlSelectMaincontent = ViewFinder.findChildViewById(id, rootView);
            if (mlSelectMaincontent == null) {
                break missingId;
            }

            id = 2131363765;
            IMGTabLayout mlSelectTab = ViewFinder.findChildViewById(id, rootView);
            if (mlSelectTab == null) {
                break missingId;
            }

            id = 2131364288;
            View mlSelectTabBottomLine = ViewFinder.findChildViewById(id, rootView);
            if (mlSelectTabBottomLine == null) {
                break missingId;
            }

            id = 2131364367;
            ViewPager2 mlSelectVp = ViewFinder.findChildViewById(id, rootView);
            if (mlSelectVp == null) {
                break missingId;
            }

            // The root cast comes last, after every lookup has succeeded, so a root of the wrong
            // type surfaces only once all the children are present.
            return new EditorManualselectPanelBinding(
                    (ConstraintLayout) rootView,
                    manualBinding,
                    bottomBinding,
                    mlSelectMaincontent,
                    mlSelectTab,
                    mlSelectTabBottomLine,
                    mlSelectVp);
        }
        // id still holds the lookup that returned null. For example, when only mlSelectVp is
        // absent, id is the ViewPager2's id, and its resource name ends the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
