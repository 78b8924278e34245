/*
 * Binds the dialog_notification_access layout. inflate builds the view tree, and bind checks that
 * four child ids resolve, keeping two of them (a text view and an image) beside the
 * ConstraintLayout root. The first missing child raises a NullPointerException that names its
 * resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class DialogNotificationAccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final AppCompatTextView messageText;

    /**
     * The parameter order (root, messageText, iconImage) differs from the field order. bind passes
     * the results of 2131361956 and 2131362669 in that order.
     */
    public DialogNotificationAccessBinding(ConstraintLayout rootView, AppCompatTextView messageText, ImageView iconImage) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * i holds the id currently being tried, so the failure path reports it. For example, if the
     * image lookup returns null, i is 2131362669. Lookups 2131363833 and 2131363969 must resolve
     * but are not kept.
     */
    public static DialogNotificationAccessBinding bind(View view) {
        int i = 2131361956;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(2131361956, view);
        if (appCompatTextView != null) {
            // The root cast sits between lookups. A root of the wrong class is therefore only
            // detected after the first child is found; if that child is missing, the
            // NullPointerException comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = 2131362669;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362669, view);
            if (imageView != null) {
                i = 2131363833;
                if ((AppCompatTextView) ViewFinder.findChildViewById(2131363833, view) != null) {
                    i = 2131363969;
                    if ((AppCompatTextView) ViewFinder.findChildViewById(2131363969, view) != null) {
                        return new DialogNotificationAccessBinding(constraintLayout, appCompatTextView, imageView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public static DialogNotificationAccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added by hand after inflating with attachToRoot false, so passing attachToParent
     * true needs a non-null parent.
     */
    public static DialogNotificationAccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_notification_access, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
