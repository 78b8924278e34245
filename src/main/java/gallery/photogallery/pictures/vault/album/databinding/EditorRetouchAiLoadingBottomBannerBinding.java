/*
 * Binds the AI loading banner of the retouch screen, a LinearLayout root containing a dots
 * indicator, an icon image, a title and a looping pager. bind requires all four children by
 * resource id but keeps only the root, so callers reach the children through getRoot. A missing
 * child stops bind with a NullPointerException whose message ends with that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.looppager.DotsIndicator;
import com.ga.editor.basecommon.widget.looppager.LoopingViewPager;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class EditorRetouchAiLoadingBottomBannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The root is the only stored view, and getRoot returns it.
     */
    public EditorRetouchAiLoadingBottomBannerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params, and
        // attaching is left to the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.editor_retouch_ai_loading_bottom_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run indicator, icon, title and then pager. With the indicator and icon
            // present but no title, the break leaves id at the title's value and the message names
            // it.
            id = 2131362336;
            DotsIndicator dotsIndicator = ViewFinder.findChildViewById(id, rootView);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = 2131362676;
            AppCompatImageView imgIcon = ViewFinder.findChildViewById(id, rootView);
            if (imgIcon == null) {
                break missingId;
            }

            id = 2131363833;
            TypeFaceTextView title = ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = 2131364326;
            LoopingViewPager viewPager = ViewFinder.findChildViewById(id, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // The cast happens after all four checks pass, so a root of another type then throws
            // ClassCastException instead.
            return new EditorRetouchAiLoadingBottomBannerBinding((LinearLayout) rootView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(name));
    }
}
