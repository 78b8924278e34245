/*
 * Holds typed references to the views of a small story-result item layout. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id and either returns a binding
 * or throws. The root ConstraintLayout also serves as the container, and a CardView must exist but
 * is not kept. Callers reach the tree through getRoot or the public fields, which are final and
 * fixed after construction.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class StoryResultSmallItemBinding implements ViewBinding {

    public final AppCompatImageView imageView;

    public final ConstraintLayout containerLayout;

    public final ConstraintLayout rootView;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public final AppCompatTextView thirdText;

    /**
     * Both layout arguments are stored without checks; bind passes the same root view for each, so
     * rootView and containerLayout are one object.
     */
    public StoryResultSmallItemBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, AppCompatImageView imageView, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static StoryResultSmallItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * root by hand when asked; with attachToParent true and a null parent, addView throws.
     */
    public static StoryResultSmallItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559013, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoryResultSmallItemBinding bind(View rootView) {
        // id always holds the id being checked, so the exception names exactly the view that was
        // missing; for example, if the image view is missing, id is the image id because the card
        // check already passed.
        int id = 2131362743;
        CardView cardView = (CardView) ViewFinder.find(2131362743, rootView);
        if (cardView != null) {
            // The root is cast only after the card lookup succeeds; a root that is not a
            // ConstraintLayout throws ClassCastException instead of the NullPointerException
            // below.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = 2131363722;
            AppCompatImageView imageView = (AppCompatImageView) ViewFinder.find(2131363722, rootView);
            if (imageView != null) {
                id = 2131363727;
                AppCompatTextView firstText = (AppCompatTextView) ViewFinder.find(2131363727, rootView);
                if (firstText != null) {
                    id = 2131363728;
                    AppCompatTextView secondText = (AppCompatTextView) ViewFinder.find(2131363728, rootView);
                    if (secondText != null) {
                        id = 2131363729;
                        AppCompatTextView thirdText = (AppCompatTextView) ViewFinder.find(2131363729, rootView);
                        if (thirdText != null) {
                            return new StoryResultSmallItemBinding(constraintLayout, constraintLayout, imageView, firstText, secondText, thirdText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full package:type/entry name, which is
        // appended to the prefix from StringLookup.decodeString.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
