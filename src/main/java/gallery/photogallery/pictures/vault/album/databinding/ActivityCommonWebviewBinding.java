/*
 * Binds the web view screen's layout, including a title container that is wrapped in its own
 * TitleBackBinding. inflate inflates a fixed layout resource and hands the root to bind, which
 * finds the title container, a plain view, a ProgressBar and the WebView in that order and builds
 * the binding only when all are present; otherwise it raises a NullPointerException naming the
 * first missing view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityCommonWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding built from the title container view in bind, so the title bar's children
     * are reached through its fields, not through this class.
     */
    @NonNull
    public final TitleBackBinding title;

    @NonNull
    public final View titleUnderResult;

    @NonNull
    public final ProgressBar webProgress;

    @NonNull
    public final WebView webview;

    public ActivityCommonWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBackBinding title,
                                        @NonNull View titleUnderResult, @NonNull ProgressBar webProgress,
                                        @NonNull WebView webview) {
        this.rootView = rootView;
        this.title = title;
        this.titleUnderResult = titleUnderResult;
        this.webProgress = webProgress;
        this.webview = webview;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false inflate returns the layout root, which bind requires; attachToParent
     * true needs a non-null parent.
     */
    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(2131558431, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view leaves its id for the error message.
        int id;
        missingId: {
            id = 2131361852;
            View title = ViewFinder.find(id, rootView);
            if (title == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if binding the title container throws,
            // titleUnderResult, webProgress and webview are never looked up.
            TitleBackBinding binding_title = TitleBackBinding.bind(title);

            id = 2131362058;
            View titleUnderResult = ViewFinder.find(id, rootView);
            if (titleUnderResult == null) {
                break missingId;
            }

            id = 2131363369;
            ProgressBar webProgress = (ProgressBar) ViewFinder.find(id, rootView);
            if (webProgress == null) {
                break missingId;
            }

            id = 2131364396;
            WebView webview = (WebView) ViewFinder.find(id, rootView);
            if (webview == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException after
            // every lookup has passed.
            return new ActivityCommonWebviewBinding((ConstraintLayout) rootView, binding_title, titleUnderResult,
                    webProgress, webview);
        }
        // Reached only through a break; id names the failed lookup and becomes the end of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
