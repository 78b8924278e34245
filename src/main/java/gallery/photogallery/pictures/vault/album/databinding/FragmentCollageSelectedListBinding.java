/*
 * Binds the fragment_collage_selected_list layout, a ConstraintLayout root, to final fields. bind
 * checks six child ids in order and throws on the first missing one. Five of the found views go to
 * the constructor; layout_clear is only checked for presence. The constructor maps arguments to
 * fields by position, so the order of arguments in bind decides which view each field holds.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCollageSelectedListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout customBottomArea;

    public final RecyclerView customSelectionView;

    public final TypeFaceTextView tvFinish;

    public final TypeFaceTextView tvSelectionTitle;

    public final TypeFaceTextView tvSelectionView;

    /**
     * Fields are filled strictly by argument position: the fourth, fifth and sixth arguments
     * become tvFinish, tvSelectionTitle and tvSelectionView in that order.
     */
    public FragmentCollageSelectedListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3) {
        rootView = constraintLayout;
        customBottomArea = constraintLayout2;
        customSelectionView = recyclerView;
        tvFinish = typeFaceTextView;
        tvSelectionTitle = typeFaceTextView2;
        tvSelectionView = typeFaceTextView3;
    }

    public static FragmentCollageSelectedListBinding bind(View view) {
        String s;
        // i follows the id under check so the exception names it; if custom_bottom_area and
        // custom_selection_view are found but layout_clear is not, i is R.id.layout_clear.
        int i = R.id.custom_bottom_area;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.custom_bottom_area, view);
        if (constraintLayout != null) {
            i = R.id.custom_selection_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.custom_selection_view, view);
            if (recyclerView != null) {
                i = R.id.layout_clear;
                // layout_clear is looked up only to confirm it exists; the view is not passed on,
                // so no field holds it.
                if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.layout_clear, view)) != null) {
                    i = R.id.number_image;
                    // The number_image view is the fourth constructor argument, so it ends up in
                    // tvFinish.
                    TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.number_image, view);
                    if (typeFaceTextView != null) {
                        i = R.id.tv_finish;
                        // The tv_finish view is the fifth argument and ends up in
                        // tvSelectionTitle.
                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_finish, view);
                        if (typeFaceTextView2 != null) {
                            i = R.id.tv_selected_title;
                            // The tv_selected_title view is the sixth argument and ends up in
                            // tvSelectionView.
                            TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_selected_title, view);
                            if (typeFaceTextView3 != null) {

                                // The root is cast to ConstraintLayout, so another root type
                                // throws ClassCastException at this point.
                                return new FragmentCollageSelectedListBinding((ConstraintLayout) view, constraintLayout, recyclerView, typeFaceTextView, typeFaceTextView2, typeFaceTextView3);
                            }
                        }
                    }
                }
            }
        }
        s = CommonHelper.resolveText("", "");
        // The message is the CommonHelper.resolveText prefix followed by the resource name of the
        // id left in i.
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCollageSelectedListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCollageSelectedListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only shapes the layout parameters; z true then calls
        // addView, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_collage_selected_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
