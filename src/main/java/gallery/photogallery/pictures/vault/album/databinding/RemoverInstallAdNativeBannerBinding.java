/*
 * Binds a native banner layout. bind checks that fourteen child views exist under a RelativeLayout
 * root but exposes only the root and one FrameLayout, adContainer. inflate creates the tree from
 * its layout resource and hands it to bind. bind checks the ids in a fixed order and throws,
 * naming the resource, on the first one missing. A layout edit that drops any of these views
 * therefore fails at bind time rather than later.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.OverrideRuImageView;

import androidx.viewbinding.ViewBinding;

public final class RemoverInstallAdNativeBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Only the FrameLayout is passed on; the other thirteen views that bind checks have no field.
     */
    public RemoverInstallAdNativeBannerBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = relativeLayout;
        this.adContainer = frameLayout;
    }

    @NonNull
    public static RemoverInstallAdNativeBannerBinding bind(@NonNull View view) {
        // Each step assigns i before its lookup, so when a lookup fails and control falls through
        // every closing brace, i still identifies that view for the message.
        int i = 2131361892;
        if (((TextView) ViewFinder.findView(2131361892, view)) != null) {
            i = 2131361893;
            if (((ImageView) ViewFinder.findView(2131361893, view)) != null) {
                i = 2131361894;
                if (((LinearLayout) ViewFinder.findView(2131361894, view)) != null) {
                    i = 2131361901;
                    if (((AppCompatImageView) ViewFinder.findView(2131361901, view)) != null) {
                        i = 2131361902;
                        // The fifth lookup is the only one whose result is kept; it becomes
                        // adContainer.
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(2131361902, view);
                        if (frameLayout != null) {
                            i = 2131361903;
                            if (((LinearLayout) ViewFinder.findView(2131361903, view)) != null) {
                                i = 2131361905;
                                if (((TextView) ViewFinder.findView(2131361905, view)) != null) {
                                    i = 2131361907;
                                    // OverrideRuImageView comes from the app's widget package;
                                    // this cast only holds if the layout declares that class, or a
                                    // subclass, for the id.
                                    if (((OverrideRuImageView) ViewFinder.findView(2131361907, view)) != null) {
                                        i = 2131361908;
                                        if (((LinearLayout) ViewFinder.findView(2131361908, view)) != null) {
                                            i = 2131361909;
                                            if (((ImageView) ViewFinder.findView(2131361909, view)) != null) {
                                                i = 2131361910;
                                                if (((RelativeLayout) ViewFinder.findView(2131361910, view)) != null) {
                                                    i = 2131361919;
                                                    if (((TextView) ViewFinder.findView(2131361919, view)) != null) {
                                                        i = 2131363252;
                                                        if (((RelativeLayout) ViewFinder.findView(2131363252, view)) != null) {
                                                            i = 2131363808;
                                                            if (((LinearLayout) ViewFinder.findView(2131363808, view)) != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null; the root must be a RelativeLayout for
                                                                // this cast.
                                                                return new RemoverInstallAdNativeBannerBinding((RelativeLayout) view, frameLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first four lookups succeed and the FrameLayout lookup returns null, i is
        // 2131361902 and the exception message carries that resource's name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static RemoverInstallAdNativeBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RemoverInstallAdNativeBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attach is always false in the inflate call; addView runs only when z is true and needs a
        // non-null viewGroup then.
        View inflate = layoutInflater.inflate(2131558991, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
