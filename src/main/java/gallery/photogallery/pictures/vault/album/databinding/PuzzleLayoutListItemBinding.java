/*
 * Binds the puzzle list item layout. inflate builds the view tree from a layout resource and hands
 * it to bind. bind finds the single SquarePuzzleView inside it and wraps root and child in an
 * instance whose fields give direct access. A missing child makes bind throw rather than return a
 * partial binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photo.puzzle.SquarePuzzleView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class PuzzleLayoutListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SquarePuzzleView puzzleView;

    public PuzzleLayoutListItemBinding(@NonNull FrameLayout frameLayout, @NonNull SquarePuzzleView squarePuzzleView) {
        this.rootView = frameLayout;
        this.puzzleView = squarePuzzleView;
    }

    @NonNull
    public static PuzzleLayoutListItemBinding bind(@NonNull View view) {
        // i holds the id being looked up, so the error below can name the view that was not found.
        int i = 2131363379;
        SquarePuzzleView squarePuzzleView = (SquarePuzzleView) ViewFinder.findView(2131363379, view);
        if (squarePuzzleView != null) {
            // The view passed in must itself be a FrameLayout, since it is cast and stored as
            // rootView; any other root type gives a ClassCastException here.
            return new PuzzleLayoutListItemBinding((FrameLayout) view, squarePuzzleView);
        }
        // Reached only when the lookup returned null; getResourceName turns the id into its
        // resource name, which is appended to the StringLookup.resolve result to form the
        // exception message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static PuzzleLayoutListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PuzzleLayoutListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent goes to inflate but attach is always false here; when z is true the view is
        // added with addView afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(2131558986, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
