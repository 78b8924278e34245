/*
 * Binds the views of the dialog_permission_require_c layout to typed fields, so callers can reach
 * them without looking each one up. The inflate overloads build the layout and pass its root to
 * bind. bind checks a fixed list of ids under that root in order and keeps the root plus eight
 * children; it throws as soon as one id has no view. The two accessors return the cl_main layout
 * and the help_view animation under role names. Every field is final and is set only by the
 * constructor, so a binding stays tied to the view tree it was made from.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyNestScrollView;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.DrawableTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogPermissionRequireCBinding implements ViewBinding {
    /**
     * Holds the view found under R.id.help_view, not under an id named after the field;
     * getGuideView returns this same object.
     */
    public final LottieAnimationView animationView;
    public final TypeFaceButton confirmButton;
    public final ConstraintLayout rootLayout;
    /**
     * Holds the view found under R.id.cl_main; getAnchorView returns it without any further
     * lookup.
     */
    public final ConstraintLayout layout;
    public final TypeFaceTextView footerText;
    /**
     * Comes from R.id.space_end; spaceStart below comes from R.id.space_start.
     */
    public final Space spaceEnd;
    public final Space spaceStart;

    public final TypeFaceTextView subtitleText;

    public final TypeFaceTextView titleText;

    /** The row the hand guide points at, and the guide animation that is lined up with it. */
    public final ConstraintLayout getAnchorView() {
        return layout;
    }

    public final LottieAnimationView getGuideView() {
        return animationView;
    }

    /**
     * Stores the given views with no null checks of its own, so null checks happen only when the
     * binding is built through bind.
     */
    public DialogPermissionRequireCBinding(ConstraintLayout rootLayout,
                                           ConstraintLayout layout,
                                           LottieAnimationView animationView,
                                           Space spaceStart,
                                           Space spaceEnd,
                                           TypeFaceTextView titleText,
                                           TypeFaceTextView subtitleText,
                                           TypeFaceButton confirmButton,
                                           TypeFaceTextView footerText) {
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.animationView = animationView;
        this.spaceStart = spaceStart;
        this.spaceEnd = spaceEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
    }

    /**
     * Looks up thirteen ids under rootView in a fixed order, with one nested null check per id.
     * disclaimerText, ga_container, content, layHelp and lay_text are checked but not kept, so a
     * layout without any of them still makes bind throw even though no field refers to them.
     */
    public static DialogPermissionRequireCBinding bind(View rootView) {
        // i always holds the id of the latest lookup, so when a check fails it is the id whose
        // view was not found.
        int i = R.id.cl_main;
        ConstraintLayout clMain = ViewFinder.findChildViewById(i, rootView);
        if (clMain != null) {
            i = R.id.disclaimerText;
            AppCompatTextView disclaimerText = ViewFinder.findChildViewById(i, rootView);
            if (disclaimerText != null) {
                i = R.id.ga_container;
                ImageView gaContainer = ViewFinder.findChildViewById(i, rootView);
                if (gaContainer != null) {
                    i = R.id.content;
                    DrawableTextView content = ViewFinder.findChildViewById(i, rootView);
                    if (content != null) {
                        i = R.id.help_view;
                        LottieAnimationView helpView = ViewFinder.findChildViewById(i, rootView);
                        if (helpView != null) {
                            i = R.id.layHelp;
                            ConstraintLayout layHelp = ViewFinder.findChildViewById(i, rootView);
                            if (layHelp != null) {
                                i = R.id.lay_text;
                                MyNestScrollView layText = ViewFinder.findChildViewById(i, rootView);
                                if (layText != null) {
                                    i = R.id.space_start;
                                    Space spaceStart = ViewFinder.findChildViewById(i, rootView);
                                    if (spaceStart != null) {
                                        i = R.id.space_end;
                                        Space spaceEnd = ViewFinder.findChildViewById(i, rootView);
                                        if (spaceEnd != null) {
                                            i = R.id.titleText;
                                            TypeFaceTextView titleText = ViewFinder.findChildViewById(i, rootView);
                                            if (titleText != null) {
                                                i = R.id.subtitleText;
                                                TypeFaceTextView subtitleText = ViewFinder.findChildViewById(i, rootView);
                                                if (subtitleText != null) {
                                                    i = R.id.confirmButton;
                                                    TypeFaceButton confirmButton = ViewFinder.findChildViewById(i, rootView);
                                                    if (confirmButton != null) {
                                                        i = R.id.footerText;
                                                        TypeFaceTextView footerText = ViewFinder.findChildViewById(i, rootView);
                                                        if (footerText != null) {
                                                            // Reached only when all thirteen lookups succeed.
                                                            // The cast needs the layout's root to be a
                                                            // ConstraintLayout, or a ClassCastException is
                                                            // thrown. The argument order maps clMain to layout
                                                            // and helpView to animationView.
                                                            return new DialogPermissionRequireCBinding((ConstraintLayout) rootView,
                                                                    clMain, helpView, spaceStart, spaceEnd, titleText, subtitleText, confirmButton, footerText);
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
        // getResourceName turns the failing id into a name of the form package:id/entry. For
        // example, when titleText is absent, i is R.id.titleText and the name ends in
        // id/titleText.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message is the prefix from CommonHelper.decodeString followed by the missing view's
        // name; bind either returns a full binding or throws, never null.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    /**
     * Passes no parent, so the inflated root is attached nowhere and gets no layout params
     * generated from a parent.
     */
    public static DialogPermissionRequireCBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionRequireCBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, letting the parent
        // supply layout params without attaching. parent must be non-null whenever attachToParent
        // is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_permission_require_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing id throws while the root is already
        // attached to parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Returns the object bind passed as rootLayout, which is the inflated root itself rather
        // than the cl_main child.
        return rootLayout;
    }
}
