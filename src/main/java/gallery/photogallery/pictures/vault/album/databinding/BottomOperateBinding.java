/*
 * Binds the bottom operation panel, a LinearLayout root that holds a title text, three icons, a
 * run of option rows, text labels and a separator view. bind performs 37 lookups in one nested
 * chain and tests 6 of the found views only for presence. It passes the other 31 to the
 * 33-parameter constructor, with the root given twice. The constructor also sets aliases for two
 * icons and the separator, and searches the root for option17 on its own. inflate creates the tree
 * from layout 2131558533 before calling bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BottomOperateBinding implements ViewBinding {

    /**
     * The LinearLayout root that getRoot returns; bind passes this same object for container as
     * well.
     */
    public final LinearLayout rootView;
    public final TypeFaceTextView tvTitle;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final LinearLayout container;
    /**
     * option1 through option16 are numbered in lookup order. The LinearLayout found between
     * option13 and option14 is tested but has no field, so the numbering skips it.
     */
    public final LinearLayout option1;
    public final LinearLayout option2;
    public final LinearLayout option3;
    public final LinearLayout option4;
    public final LinearLayout option5;
    public final LinearLayout option6;
    public final LinearLayout option7;
    public final LinearLayout option8;
    public final LinearLayout option9;
    public final LinearLayout option10;
    public final LinearLayout option11;
    public final LinearLayout option12;
    public final LinearLayout option13;
    public final LinearLayout option14;
    public final LinearLayout option15;
    public final LinearLayout option16;
    /**
     * label1 through label10 follow lookup order too, with lineView found between label1 and
     * label2. Five further text views are tested among these labels without being stored, so the
     * label numbering skips them.
     */
    public final TypeFaceTextView label1;
    public final View lineView;
    public final TypeFaceTextView label2;
    public final TypeFaceTextView label3;
    public final TypeFaceTextView label4;
    public final TypeFaceTextView label5;
    public final TypeFaceTextView label6;
    public final TypeFaceTextView label7;
    public final TypeFaceTextView label8;
    public final TypeFaceTextView label9;
    public final TypeFaceTextView label10;
    /** The first and third icons and the separator line under the names the edit-mode models use. */
    public final ImageView icon1;
    public final ImageView icon3;
    public final View divider;
    /** The seventeenth option, which the preview's edit mode shows or hides. */
    public final LinearLayout option17;

    public BottomOperateBinding(LinearLayout rootView, TypeFaceTextView tvTitle, ImageView imageView1,
            ImageView imageView2, ImageView imageView3, LinearLayout container, LinearLayout option1,
            LinearLayout option2, LinearLayout option3, LinearLayout option4, LinearLayout option5,
            LinearLayout option6, LinearLayout option7, LinearLayout option8, LinearLayout option9,
            LinearLayout option10, LinearLayout option11, LinearLayout option12, LinearLayout option13,
            LinearLayout option14, LinearLayout option15, LinearLayout option16, TypeFaceTextView label1,
            View lineView, TypeFaceTextView label2, TypeFaceTextView label3, TypeFaceTextView label4,
            TypeFaceTextView label5, TypeFaceTextView label6, TypeFaceTextView label7,
            TypeFaceTextView label8, TypeFaceTextView label9, TypeFaceTextView label10) {
        // Every parameter is stored as given, with no null checks here; bind is the path that
        // makes sure each child is non-null.
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.container = container;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.option8 = option8;
        this.option9 = option9;
        this.option10 = option10;
        this.option11 = option11;
        this.option12 = option12;
        this.option13 = option13;
        this.option14 = option14;
        this.option15 = option15;
        this.option16 = option16;
        this.label1 = label1;
        this.lineView = lineView;
        // icon1 and icon3 hold the same objects as imageView1 and imageView3, and divider holds
        // the same object as lineView. imageView2 has no second name.
        this.icon1 = imageView1;
        this.icon3 = imageView3;
        this.divider = lineView;
        // Unlike the other fields, option17 comes from findViewById on the root during
        // construction, not from a bind parameter. It is null when the tree holds no view with
        // that id, and a null rootView makes the constructor throw NullPointerException.
        this.option17 = rootView.findViewById(gallery.photogallery.pictures.vault.album.R.id.option17);
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
    }

    /**
     * The 37 ids are tried in ascending numeric order, each nested inside the success of the one
     * before. The first absent id in that order is the one reported, and no later id is searched.
     */
    public static BottomOperateBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131362301;
        // viewId moves to each id right before that id's lookup. This is what lets the shared
        // failure path after the chain name the exact child that was absent.
        TypeFaceTextView tvTitle = (TypeFaceTextView) ViewFinder.findView(2131362301, rootView);
        if (tvTitle != null) {
            viewId = 2131362846;
            ImageView imageView1 = (ImageView) ViewFinder.findView(2131362846, rootView);
            if (imageView1 != null) {
                viewId = 2131362892;
                ImageView imageView2 = (ImageView) ViewFinder.findView(2131362892, rootView);
                if (imageView2 != null) {
                    viewId = 2131362904;
                    ImageView imageView3 = (ImageView) ViewFinder.findView(2131362904, rootView);
                    if (imageView3 != null) {
                        // The root is cast to LinearLayout only after the title and three images
                        // are found. A root of another type throws ClassCastException at this
                        // step, not when the binding is constructed.
                        LinearLayout container = (LinearLayout) rootView;
                        viewId = 2131363029;
                        // The sixteen option rows kept as fields start here. Each result is cast
                        // to LinearLayout, so a view of another type under one of these ids throws
                        // ClassCastException instead of being reported as absent.
                        LinearLayout option1 = (LinearLayout) ViewFinder.findView(2131363029, rootView);
                        if (option1 != null) {
                            viewId = 2131363033;
                            // As a worked case, if option1 is found but option2 is not, viewId was
                            // just set to 2131363033. The test fails, and control falls past every
                            // closing brace to the exception.
                            LinearLayout option2 = (LinearLayout) ViewFinder.findView(2131363033, rootView);
                            if (option2 != null) {
                                viewId = 2131363035;
                                LinearLayout option3 = (LinearLayout) ViewFinder.findView(2131363035, rootView);
                                if (option3 != null) {
                                    viewId = 2131363036;
                                    LinearLayout option4 = (LinearLayout) ViewFinder.findView(2131363036, rootView);
                                    if (option4 != null) {
                                        viewId = 2131363050;
                                        LinearLayout option5 = (LinearLayout) ViewFinder.findView(2131363050, rootView);
                                        if (option5 != null) {
                                            viewId = 2131363051;
                                            LinearLayout option6 = (LinearLayout) ViewFinder.findView(2131363051,
                                                    rootView);
                                            if (option6 != null) {
                                                viewId = 2131363053;
                                                // Every lookup repeats three steps: set viewId, find
                                                // and cast, test for null. Changing an id means
                                                // changing it in both the assignment and the
                                                // findView call, or the message would name the wrong
                                                // child.
                                                LinearLayout option7 = (LinearLayout) ViewFinder.findView(2131363053,
                                                        rootView);
                                                if (option7 != null) {
                                                    viewId = 2131363062;
                                                    LinearLayout option8 = (LinearLayout) ViewFinder.findView(2131363062,
                                                            rootView);
                                                    if (option8 != null) {
                                                        viewId = 2131363063;
                                                        LinearLayout option9 = (LinearLayout) ViewFinder.findView(
                                                                2131363063, rootView);
                                                        if (option9 != null) {
                                                            viewId = 2131363065;
                                                            LinearLayout option10 = (LinearLayout) ViewFinder.findView(
                                                                    2131363065, rootView);
                                                            if (option10 != null) {
                                                                viewId = 2131363068;
                                                                LinearLayout option11 = (LinearLayout) ViewFinder.findView(
                                                                        2131363068, rootView);
                                                                if (option11 != null) {
                                                                    viewId = 2131363070;
                                                                    LinearLayout option12 = (LinearLayout) ViewFinder.findView(
                                                                            2131363070, rootView);
                                                                    if (option12 != null) {
                                                                        viewId = 2131363071;
                                                                        LinearLayout option13 = (LinearLayout) ViewFinder.findView(
                                                                                2131363071, rootView);
                                                                        if (option13 != null) {
                                                                            viewId = 2131363072;
                                                                            // This LinearLayout must exist for binding to
                                                                            // succeed but is only tested, so the binding offers
                                                                            // no field for it and callers have to search getRoot
                                                                            // to reach it.
                                                                            if ((LinearLayout) ViewFinder.findView(2131363072,
                                                                                    rootView) != null) {
                                                                                viewId = 2131363074;
                                                                                // option14 is the fifteenth LinearLayout found,
                                                                                // because the row tested just before it counts in
                                                                                // the chain but not in the field numbers.
                                                                                LinearLayout option14 = (LinearLayout) ViewFinder.findView(
                                                                                        2131363074, rootView);
                                                                                if (option14 != null) {
                                                                                    viewId = 2131363080;
                                                                                    LinearLayout option15 = (LinearLayout) ViewFinder.findView(
                                                                                            2131363080, rootView);
                                                                                    if (option15 != null) {
                                                                                        viewId = 2131363093;
                                                                                        // option16 is the last option row the chain checks.
                                                                                        // option17 is not part of this chain, so its absence
                                                                                        // never causes a failure here.
                                                                                        LinearLayout option16 = (LinearLayout) ViewFinder.findView(
                                                                                                2131363093, rootView);
                                                                                        if (option16 != null) {
                                                                                            viewId = 2131363345;
                                                                                            // label1 is the first text label. Its
                                                                                            // TypeFaceTextView cast, like those below, throws
                                                                                            // ClassCastException if another view type carries
                                                                                            // the id.
                                                                                            TypeFaceTextView label1 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                    2131363345, rootView);
                                                                                            if (label1 != null) {
                                                                                                viewId = 2131363430;
                                                                                                // lineView is kept as a plain View with no cast, so
                                                                                                // any view type under this id passes the check.
                                                                                                View lineView = ViewFinder.findView(2131363430, rootView);
                                                                                                if (lineView != null) {
                                                                                                // The indentation stops growing from here, but each
                                                                                                // block still closes further down, so these tests
                                                                                                // remain part of the same nested chain.
                                                                                                viewId = 2131363441;
                                                                                                TypeFaceTextView label2 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131363441, rootView);
                                                                                                if (label2 != null) {
                                                                                                viewId = 2131363965;
                                                                                                TypeFaceTextView label3 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131363965, rootView);
                                                                                                if (label3 != null) {
                                                                                                viewId = 2131363973;
                                                                                                // This text view must exist but is only tested. The
                                                                                                // same holds for the ones tested between label6 and
                                                                                                // label7, the two right after label7, and the one
                                                                                                // between label8 and label9.
                                                                                                if ((TypeFaceTextView) ViewFinder.findView(2131363973, rootView)
                                                                                                        != null) {
                                                                                                viewId = 2131363990;
                                                                                                TypeFaceTextView label4 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131363990, rootView);
                                                                                                if (label4 != null) {
                                                                                                viewId = 2131364008;
                                                                                                TypeFaceTextView label5 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364008, rootView);
                                                                                                if (label5 != null) {
                                                                                                viewId = 2131364057;
                                                                                                TypeFaceTextView label6 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364057, rootView);
                                                                                                if (label6 != null) {
                                                                                                viewId = 2131364058;
                                                                                                // Tested and not stored, like the one between label3
                                                                                                // and label4.
                                                                                                if ((TypeFaceTextView) ViewFinder.findView(2131364058, rootView)
                                                                                                        != null) {
                                                                                                viewId = 2131364066;
                                                                                                // label7 is looked up only after the text view
                                                                                                // tested just before it is found; both must exist.
                                                                                                TypeFaceTextView label7 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364066, rootView);
                                                                                                if (label7 != null) {
                                                                                                viewId = 2131364097;
                                                                                                // Two presence tests in a row keep nothing. A
                                                                                                // failure at either leaves viewId at that id, for
                                                                                                // example 2131364112 when only the second is absent.
                                                                                                if ((TypeFaceTextView) ViewFinder.findView(2131364097, rootView)
                                                                                                        != null) {
                                                                                                viewId = 2131364112;
                                                                                                if ((TypeFaceTextView) ViewFinder.findView(2131364112, rootView)
                                                                                                        != null) {
                                                                                                viewId = 2131364125;
                                                                                                TypeFaceTextView label8 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364125, rootView);
                                                                                                if (label8 != null) {
                                                                                                viewId = 2131364156;
                                                                                                if ((TypeFaceTextView) ViewFinder.findView(2131364156, rootView)
                                                                                                        != null) {
                                                                                                viewId = 2131364174;
                                                                                                // label9 follows the last text view that is only
                                                                                                // tested. If that view is absent, label9 and label10
                                                                                                // are never looked up.
                                                                                                TypeFaceTextView label9 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364174, rootView);
                                                                                                if (label9 != null) {
                                                                                                viewId = 2131364250;
                                                                                                // label10 is the last of the 37 lookups. If it is
                                                                                                // absent, every earlier child was found and viewId
                                                                                                // is 2131364250.
                                                                                                TypeFaceTextView label10 = (TypeFaceTextView) ViewFinder.findView(
                                                                                                        2131364250, rootView);
                                                                                                if (label10 != null) {
                                                                                                // The root goes in as both the first and the sixth
                                                                                                // argument, filling rootView and container. The
                                                                                                // remaining arguments follow lookup order, leaving
                                                                                                // out the six views that were only tested.
                                                                                                return new BottomOperateBinding(container, tvTitle,
                                                                                                        imageView1, imageView2, imageView3, container,
                                                                                                        option1, option2, option3, option4, option5,
                                                                                                        option6, option7, option8, option9, option10,
                                                                                                        option11, option12, option13, option14,
                                                                                                        option15, option16, label1, lineView, label2,
                                                                                                        label3, label4, label5, label6, label7,
                                                                                                        label8, label9, label10);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed test at any depth falls through to here. getResourceName turns the id in
        // viewId into package:type/name text.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // The thrown message is the CommonHelper.decodeString result with that resource name
        // appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    /**
     * No parent is passed, so the root gets no parent-derived layout params and is never attached.
     */
    public static BottomOperateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BottomOperateBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The parent given to inflate only supplies layout params. Attaching is done by addView
        // below when requested, and needs a non-null parent.
        View root = inflater.inflate(2131558533, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every inflate, so a layout lacking any of the 37 required ids fails here
        // with bind's NullPointerException.
        return bind(root);
    }
}
