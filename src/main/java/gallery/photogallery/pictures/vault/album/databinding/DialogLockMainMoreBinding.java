/*
 * Wraps the lock main "more" dialog layout, a LinearLayout root with a header, a content list, a
 * switch, text items and separator views. The inflate overloads inflate the layout and hand the
 * root to bind. bind performs fifteen lookups in a fixed order and keeps fourteen of the results.
 * It stops at the first missing child and throws with that child's resource name. The result is
 * passed by position into a fifteen-argument constructor whose parameter names differ from the
 * field names.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the lock main "more" dialog layout. */
public final class DialogLockMainMoreBinding implements ViewBinding {
    /**
     * The root, cast to LinearLayout only after all fifteen lookups succeed.
     */
    public final LinearLayout rootView;

    /**
     * Filled from the lookup of id 2131362193.
     */
    public final ConstraintLayout headerLayout;

    public final LinearLayout optionsLayout;

    public final SwitchCompat toggleSwitch;

    /**
     * Separators are plain Views. The first three fields keep their parameter names, while the
     * fourth separator goes to divider4View.
     */
    public final View vDevide1;

    public final View vDevide2;

    public final View vDevide3;

    public final View divider4View;

    public final TypeFaceTextView item1Text;

    public final TypeFaceTextView item2Text;

    public final TypeFaceTextView item3Text;

    public final TypeFaceTextView item4Text;

    public final TypeFaceTextView item5Text;

    /**
     * Filled from the vName parameter, which bind gets from id 2131363951.
     */
    public final TypeFaceTextView subtitleText;

    /**
     * Filled from the vTitle parameter, which bind gets from id 2131364022.
     */
    public final TypeFaceTextView titleText;

    /**
     * Arguments map by position: clHeader to headerLayout, llContent to optionsLayout, switchMt to
     * toggleSwitch, vName to subtitleText, vTitle to titleText, vItem1..vItem5 to
     * item1Text..item5Text, and vDevide1..vDevide4 to the separator fields. Swapping two arguments
     * of the same type compiles but fills the wrong fields.
     */
    public DialogLockMainMoreBinding(LinearLayout rootView,
                                     ConstraintLayout clHeader, LinearLayout llContent,
                                     SwitchCompat switchMt, TypeFaceTextView vName,
                                     TypeFaceTextView vTitle, TypeFaceTextView vItem1,
                                     TypeFaceTextView vItem2, TypeFaceTextView vItem3,
                                     TypeFaceTextView vItem4, TypeFaceTextView vItem5,
                                     View vDevide1, View vDevide2, View vDevide3, View vDevide4) {
        this.rootView = rootView;
        this.headerLayout = clHeader;
        this.optionsLayout = llContent;
        this.toggleSwitch = switchMt;
        this.subtitleText = vName;
        this.titleText = vTitle;
        this.item1Text = vItem1;
        this.item2Text = vItem2;
        this.item3Text = vItem3;
        this.item4Text = vItem4;
        this.item5Text = vItem5;
        this.vDevide1 = vDevide1;
        this.vDevide2 = vDevide2;
        this.vDevide3 = vDevide3;
        this.divider4View = vDevide4;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogLockMainMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLockMainMoreBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only supplies layout params. The view is added only when attachToParent is
        // true, so parent must not be null in that case.
        View root = inflater.inflate(2131558606, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLockMainMoreBinding bind(View rootView) {
        // Every required child is looked up in turn; a missing one throws with its resource name.
        int id;
        missingId: {
            id = 2131362193;
            ConstraintLayout clHeader = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
            if (clHeader == null) {
                break missingId;
            }

            id = 2131363040;
            LinearLayout llContent = (LinearLayout) ViewFinder.findViewById(id, rootView);
            if (llContent == null) {
                break missingId;
            }

            id = 2131363746;
            // A view at this id that exists but is not a SwitchCompat throws ClassCastException
            // here, not the missing-view exception.
            SwitchCompat switchMt = (SwitchCompat) ViewFinder.findViewById(id, rootView);
            if (switchMt == null) {
                break missingId;
            }

            id = 2131363951;
            TypeFaceTextView vName = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vName == null) {
                break missingId;
            }

            id = 2131364017;
            // The only lookup whose result is not stored. Its absence still makes binding fail.
            if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
                break missingId;
            }

            id = 2131364022;
            TypeFaceTextView vTitle = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vTitle == null) {
                break missingId;
            }

            id = 2131364065;
            // The five item lookups use increasing ids, and each one's result goes to the matching
            // itemNText field by position.
            TypeFaceTextView vItem1 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vItem1 == null) {
                break missingId;
            }

            id = 2131364083;
            TypeFaceTextView vItem2 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vItem2 == null) {
                break missingId;
            }

            id = 2131364182;
            TypeFaceTextView vItem3 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vItem3 == null) {
                break missingId;
            }

            id = 2131364241;
            TypeFaceTextView vItem4 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vItem4 == null) {
                break missingId;
            }

            id = 2131364248;
            TypeFaceTextView vItem5 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
            if (vItem5 == null) {
                break missingId;
            }

            id = 2131364342;
            // Separators accept any view type because they are looked up as plain View.
            View vDevide1 = ViewFinder.findViewById(id, rootView);
            if (vDevide1 == null) {
                break missingId;
            }

            id = 2131364343;
            View vDevide2 = ViewFinder.findViewById(id, rootView);
            if (vDevide2 == null) {
                break missingId;
            }

            id = 2131364344;
            View vDevide3 = ViewFinder.findViewById(id, rootView);
            if (vDevide3 == null) {
                break missingId;
            }

            id = 2131364369;
            View vDevide4 = ViewFinder.findViewById(id, rootView);
            if (vDevide4 == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a LinearLayout is found only after
            // every child check has passed.
            return new DialogLockMainMoreBinding((LinearLayout) rootView, clHeader, llContent, switchMt,
                vName, vTitle, vItem1, vItem2, vItem3, vItem4, vItem5, vDevide1, vDevide2, vDevide3,
                vDevide4);
        }
        // For example, if vItem3 is missing, id holds 2131364182, so the NullPointerException
        // names that resource even if later children are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
