/*
 * Binds a card-style cell whose root is a ConstraintLayout and exposes an image and three text
 * views. bind first requires a CardView, which it does not keep. It then looks up the image and
 * the three text views in turn and passes them to the constructor. The constructor stores every
 * view under two field names, and bind passes the root again as the container. As a result,
 * rootView, container and itemContainer all refer to one object. inflate loads the layout, may
 * attach it, and then binds.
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

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryHomeChildGridItemBinding implements ViewBinding {
    /**
     * container and itemContainer both receive the constructor's second argument. When the binding
     * is built through bind, that argument is the root itself.
     */
    public final ConstraintLayout container;
    public final AppCompatTextView footerText;
    public final AppCompatImageView image;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout itemContainer;
    /**
     * ivCover, tvTitle, tvSubTitle and tvSingleTitle refer to the same widgets as image,
     * titleText, subtitleText and footerText. A change made through either name affects one view.
     */
    public final AppCompatImageView ivCover;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubTitle;
    public final AppCompatTextView tvSingleTitle;

    /**
     * The argument order is root, container, image, then three text views, and each one is written
     * to two fields. No argument is checked for null here, so anyone calling the constructor
     * directly must pass real views.
     */
    public StoryHomeChildGridItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.image = appCompatImageView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.footerText = appCompatTextView3;
        this.itemContainer = constraintLayout2;
        this.ivCover = appCompatImageView;
        this.tvTitle = appCompatTextView;
        this.tvSubTitle = appCompatTextView2;
        this.tvSingleTitle = appCompatTextView3;
    }

    public static StoryHomeChildGridItemBinding bind(View view) {
        // The CardView result is only tested for null. The layout must contain it, but no
        // reference to it is kept.
        if (((CardView) ViewFinder.findView(2131362743, view)) != null) {
            // The root is cast after the CardView check. A root that is not a ConstraintLayout
            // fails with ClassCastException before any other child is looked up.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(2131363722, view);
            if (appCompatImageView != null) {
                // The three text lookups follow the constructor's parameter order. The first
                // result becomes titleText and tvTitle, the second subtitleText and tvSubTitle,
                // and the third footerText and tvSingleTitle.
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(2131363727, view);
                if (appCompatTextView != null) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(2131363728, view);
                    if (appCompatTextView2 != null) {
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findView(2131363729, view);
                        if (appCompatTextView3 != null) {
                            // The root is passed twice, filling both rootView and container.
                            return new StoryHomeChildGridItemBinding(constraintLayout, constraintLayout, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                        }
                        String resourceName = view.getResources().getResourceName(2131363729);
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                    }
                    String resourceName = view.getResources().getResourceName(2131363728);
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(2131363727);
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(2131363722);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(2131362743);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryHomeChildGridItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null for addView. The view is added before bind checks
     * its children.
     */
    public static StoryHomeChildGridItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559005, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
