/*
 * Wraps a layout whose root is a single TextView, so there are no children to look up. bind only
 * checks that the view is non-null and casts it. inflate inflates the layout, optionally adds it
 * to the parent and passes it to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DesignLayoutTabTextBinding implements ViewBinding {
    public final TextView rootView;

    public DesignLayoutTabTextBinding(TextView textView) {
        this.rootView = textView;
    }

    public static DesignLayoutTabTextBinding bind(View view) {
        // A null view throws NullPointerException with a message from CommonHelper.decodeString
        // alone, because there is no child ID to report. A root that is not a TextView throws
        // ClassCastException instead.
        if (view != null) {
            return new DesignLayoutTabTextBinding((TextView) view);
        }
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    public static DesignLayoutTabTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DesignLayoutTabTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558580, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
