/*
 * Binds the dialog_quit_ads layout, whose root is a ScrollView, to an ad container and a text
 * view. bind looks up ad_container and then first_text and throws a NullPointerException naming
 * the first one missing. The inflate overloads create the layout and then run bind on its root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerLinearLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogQuitAdsBinding implements ViewBinding {
    /**
     * Found under R.id.ad_container and typed as SafeAdContainerLinearLayout, so the view in the
     * layout must be of that class.
     */
    public final SafeAdContainerLinearLayout adContainer;
    /**
     * Found under R.id.first_text, not under an id named after the field.
     */
    public final TextView messageText;
    public final ScrollView rootLayout;

    public DialogQuitAdsBinding(ScrollView rootLayout, SafeAdContainerLinearLayout adContainer, TextView messageText) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.messageText = messageText;
    }

    /**
     * Two lookups in order, with i tracking the latest id, so on failure i is whichever of the two
     * came back null.
     */
    public static DialogQuitAdsBinding bind(View rootView) {
        int i = R.id.ad_container;
        SafeAdContainerLinearLayout adContainer = ViewFinder.findChildViewById(i, rootView);
        if (adContainer != null) {
            i = R.id.first_text;
            TextView messageText = ViewFinder.findChildViewById(i, rootView);
            if (messageText != null) {
                // Reached only when both views exist; the root must be a ScrollView or the cast
                // throws.
                return new DialogQuitAdsBinding((ScrollView) rootView, adContainer, messageText);
            }
        }
        // For example, a layout without first_text leaves i at R.id.first_text, and the name of
        // the form package:id/entry ends in id/first_text.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message joins the CommonHelper.decodeString prefix with that resource name.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogQuitAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogQuitAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; attachToParent true adds the root to parent, which must then be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_quit_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return rootLayout;
    }
}
