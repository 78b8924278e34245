/*
 * Binds a cell with a FrameLayout root and keeps four of its children: an ImageView, a CardView,
 * an AppCompatImageView and a plain View. bind checks five ids in sequence. The first ImageView id
 * must exist but is discarded, and the next four results go to the constructor in the order they
 * are found. Any absent child stops binding with a NullPointerException naming its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class StoryPhotoItemBinding implements ViewBinding {
    public final AppCompatImageView badge;
    public final CardView card;
    public final FrameLayout rootView;
    public final ImageView photo;
    public final View selectionOverlay;

    /**
     * The parameter order is root, photo, card, badge, selectionOverlay, which differs from the
     * field declaration order. Nothing is null-checked here.
     */
    public StoryPhotoItemBinding(FrameLayout frameLayout, ImageView imageView, CardView cardView, AppCompatImageView appCompatImageView, View view) {
        this.rootView = frameLayout;
        this.photo = imageView;
        this.card = cardView;
        this.badge = appCompatImageView;
        this.selectionOverlay = view;
    }

    public static StoryPhotoItemBinding bind(View view) {
        // This ImageView is only tested. The photo field receives the second lookup, not this one.
        if (((ImageView) ViewFinder.findView(2131362711, view)) != null) {
            ImageView imageView = (ImageView) ViewFinder.findView(2131362720, view);
            if (imageView != null) {
                CardView cardView = (CardView) ViewFinder.findView(2131362743, view);
                if (cardView != null) {
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(2131363722, view);
                    if (appCompatImageView != null) {
                        // This child is taken as a plain View, so a widget of any type satisfies
                        // the check.
                        View findView = ViewFinder.findView(2131364360, view);
                        if (findView != null) {
                            // The FrameLayout cast comes last, after all five lookups have
                            // succeeded.
                            return new StoryPhotoItemBinding((FrameLayout) view, imageView, cardView, appCompatImageView, findView);
                        }
                        String resourceName = view.getResources().getResourceName(2131364360);
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                    }
                    String resourceName = view.getResources().getResourceName(2131363722);
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(2131362743);
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(2131362720);
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(2131362711);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static StoryPhotoItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must be non-null. The view is attached before its five children
     * are checked.
     */
    public static StoryPhotoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131559011, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
