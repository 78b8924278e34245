/*
 * Binds the views of the image_layout_gallery_menu_item layout: a LinearLayout root holding a
 * radio button, a drawee image and a name label. Both inflate overloads inflate the layout and
 * pass the result to bind, which looks up the three children in a fixed order before building the
 * binding.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gallery.photogallery.pictures.vault.album.R;

public final class ImageLayoutGalleryMenuItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Only the root is kept; the child views are checked by bind but are not stored.
     */
    public ImageLayoutGalleryMenuItemBinding(LinearLayout linearLayout, RadioButton radioButton, SimpleDraweeView simpleDraweeView, TextView textView) {
        this.rootView = linearLayout;
    }

    public static ImageLayoutGalleryMenuItemBinding bind(View view) {
        // i holds the ID being looked up, so the exception names the first missing child; if
        // rb_select is found but sdv_image is not, i is sdv_image.
        int i = R.id.rb_select;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_select);
        if (radioButton != null) {
            i = R.id.sdv_image;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.sdv_image);
            if (simpleDraweeView != null) {
                i = R.id.tv_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                if (textView != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new ImageLayoutGalleryMenuItemBinding((LinearLayout) view, radioButton, simpleDraweeView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageLayoutGalleryMenuItemBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated view is never attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ImageLayoutGalleryMenuItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false uses the parent's layout params without attaching; when z is true the view
        // is added explicitly, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.image_layout_gallery_menu_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
