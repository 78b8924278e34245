/*
 * Binds a dialog layout rooted in a RelativeLayout and exposes a RecyclerView, a text view and a
 * plain View as fields. inflate builds the view tree and hands it to bind. bind looks up four
 * children in order and throws with the name of the first one that is absent. The root is cast
 * only after every lookup succeeds.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogSelectLanguageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final TypeFaceTextView textView;

    /**
     * Typed only as View, so no widget-specific calls are available through it without a cast.
     */
    @NonNull
    public final View view;

    public DialogSelectLanguageBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView languageList,
            @NonNull TypeFaceTextView textView, @NonNull View view) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.textView = textView;
        this.view = view;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, supplies layout params; attachment is deferred so that bind
        // always receives the inflated root.
        View root = inflater.inflate(2131558630, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; a true flag with a null parent fails inside addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectLanguageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131363512;
            RecyclerView languageList = (RecyclerView) ViewFinder.find(2131363512, rootView);
            if (languageList == null) {
                break missingId;
            }

            id = 2131363794;
            // Required for bind to succeed, though the textView field is filled from the next
            // lookup, not from this one.
            TypeFaceTextView textView43 = (TypeFaceTextView) ViewFinder.find(2131363794, rootView);
            if (textView43 == null) {
                break missingId;
            }

            id = 2131364094;
            TypeFaceTextView textView74 = (TypeFaceTextView) ViewFinder.find(2131364094, rootView);
            if (textView74 == null) {
                break missingId;
            }

            id = 2131364319;
            View view = ViewFinder.find(2131364319, rootView);
            if (view == null) {
                break missingId;
            }

            // The root cast happens last here, so a root of the wrong type shows up as
            // ClassCastException only once all four children have been found.
            return new DialogSelectLanguageBinding((RelativeLayout) rootView, languageList, textView74, view);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
