/*
 * Binds the activity_anim layout to typed view references. The inflate overloads inflate the
 * layout and always hand the result to bind, which checks a fixed sequence of child ids and stores
 * 16 of the found children, plus the root, in final fields. If any id in that sequence comes back
 * null, bind stops there and throws a NullPointerException naming that id. Some ids are only
 * checked for presence and get no field. The a() override returns the root ConstraintLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.velbetec.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;

import gl.StringDecoder;

import ja.x_2;

import w1.a_2;

public final class ActivityAnimBinding implements a_2 {
    /**
     * The view passed to bind, cast to ConstraintLayout; a root of any other type throws
     * ClassCastException before an instance exists.
     */
    public final ConstraintLayout rootView;
    /**
     * Child with id ad_viewgroup, the first id that bind checks.
     */
    public final FrameLayout adViewGroup;
    public final FrameLayout flOne;
    public final FrameLayout flTwo;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final LinearLayout llContainer;
    public final LinearLayout llTitle;
    /**
     * Child with id motion, cast to MotionLayout.
     */
    public final MotionLayout motionLayout;
    public final NestedScrollView scrollView;
    /**
     * Child with id start_fl.
     */
    public final FrameLayout startFrame;
    public final TextView text;
    public final TypeFaceTextView textAlbums;
    public final TypeFaceTextView textPhoto;
    /**
     * Child with id to_start; this layout requires it to be an ImageView.
     */
    public final ImageView toStart;
    /**
     * Holds the child with id view1, not the root view.
     */
    public final View view;
    /**
     * Child with id view_arrow.
     */
    public final View viewArrow;

    /**
     * Stores the references exactly as given, with no checks of its own; bind calls it only after
     * every argument has passed its null check. Arguments are positional and several share a type,
     * so swapping two FrameLayouts or two ImageViews would still compile but bind the wrong
     * children.
     */
    public ActivityAnimBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, MotionLayout motionLayout, NestedScrollView nestedScrollView, FrameLayout frameLayout4, TextView textView, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, ImageView imageView3, View view, View view2) {
        this.rootView = constraintLayout;
        this.adViewGroup = frameLayout;
        this.flOne = frameLayout2;
        this.flTwo = frameLayout3;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.llContainer = linearLayout;
        this.llTitle = linearLayout2;
        this.motionLayout = motionLayout;
        this.scrollView = nestedScrollView;
        this.startFrame = frameLayout4;
        this.text = textView;
        this.textAlbums = typeFaceTextView;
        this.textPhoto = typeFaceTextView2;
        this.toStart = imageView3;
        this.view = view;
        this.viewArrow = view2;
    }

    /**
     * Passes a null parent and false, so the returned root is not attached to any parent.
     */
    public static ActivityAnimBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAnimBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent. Attaching is done by hand below, so bind always receives the root it
        // expects.
        View inflate = layoutInflater.inflate(R.layout.activity_anim, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null, otherwise this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityAnimBinding bind(View view) {
        // i is set to each id just before that id is checked. When a check fails, i still holds
        // the failing id, and the throw at the end reports it.
        int i = R.id.ad_viewgroup;
        FrameLayout frameLayout = (FrameLayout) x_2.a(view, R.id.ad_viewgroup);
        if (frameLayout != null) {
            // The root cast happens only after the first child check passes, so a missing
            // ad_viewgroup is reported before a wrong root type.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.fl_one;
            FrameLayout frameLayout2 = (FrameLayout) x_2.a(view, R.id.fl_one);
            if (frameLayout2 != null) {
                i = R.id.fl_two;
                FrameLayout frameLayout3 = (FrameLayout) x_2.a(view, R.id.fl_two);
                if (frameLayout3 != null) {
                    i = R.id.image_one;
                    ImageView imageView = (ImageView) x_2.a(view, R.id.image_one);
                    if (imageView != null) {
                        i = R.id.image_two;
                        ImageView imageView2 = (ImageView) x_2.a(view, R.id.image_two);
                        if (imageView2 != null) {
                            i = R.id.ll_container;
                            LinearLayout linearLayout = (LinearLayout) x_2.a(view, R.id.ll_container);
                            if (linearLayout != null) {
                                i = R.id.ll_one;
                                // ll_one must exist, but the binding keeps no field for it; ll_two
                                // below is treated the same way.
                                if (((LinearLayout) x_2.a(view, R.id.ll_one)) != null) {
                                    i = R.id.ll_title;
                                    LinearLayout linearLayout3 = (LinearLayout) x_2.a(view, R.id.ll_title);
                                    if (linearLayout3 != null) {
                                        i = R.id.ll_two;
                                        if (((LinearLayout) x_2.a(view, R.id.ll_two)) != null) {
                                            i = R.id.motion;
                                            MotionLayout motionLayout = (MotionLayout) x_2.a(view, R.id.motion);
                                            if (motionLayout != null) {
                                                i = R.id.scroll;
                                                NestedScrollView nestedScrollView = (NestedScrollView) x_2.a(view, R.id.scroll);
                                                if (nestedScrollView != null) {
                                                    i = R.id.select_one;
                                                    // select_one and select_two, like title and
                                                    // title_two further down, are required to be present
                                                    // but are not stored.
                                                    if (((ImageView) x_2.a(view, R.id.select_one)) != null) {
                                                        i = R.id.select_two;
                                                        if (((ImageView) x_2.a(view, R.id.select_two)) != null) {
                                                            i = R.id.start_fl;
                                                            FrameLayout frameLayout4 = (FrameLayout) x_2.a(view, R.id.start_fl);
                                                            if (frameLayout4 != null) {
                                                                i = R.id.text;
                                                                TextView textView = (TextView) x_2.a(view, R.id.text);
                                                                if (textView != null) {
                                                                    i = R.id.text_albums;
                                                                    TypeFaceTextView typeFaceTextView = (TypeFaceTextView) x_2.a(view, R.id.text_albums);
                                                                    if (typeFaceTextView != null) {
                                                                        i = R.id.text_photo;
                                                                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) x_2.a(view, R.id.text_photo);
                                                                        if (typeFaceTextView2 != null) {
                                                                            i = R.id.title;
                                                                            if (((TypeFaceTextView) x_2.a(view, R.id.title)) != null) {
                                                                                i = R.id.title_two;
                                                                                if (((TypeFaceTextView) x_2.a(view, R.id.title_two)) != null) {
                                                                                    i = R.id.to_start;
                                                                                    ImageView imageView5 = (ImageView) x_2.a(view, R.id.to_start);
                                                                                    if (imageView5 != null) {
                                                                                        i = R.id.view1;
                                                                                        // The child with id view1 becomes the field named
                                                                                        // view.
                                                                                        View viewOne = x_2.a(view, R.id.view1);
                                                                                        if (viewOne != null) {
                                                                                            i = R.id.view_arrow;
                                                                                            View viewArrow = x_2.a(view, R.id.view_arrow);
                                                                                            if (viewArrow != null) {
                                                                                                // Reached only when all checks in the sequence
                                                                                                // returned non-null. The argument order here must
                                                                                                // match the constructor's parameter order exactly.
                                                                                                return new ActivityAnimBinding(constraintLayout, frameLayout, frameLayout2, frameLayout3, imageView, imageView2, linearLayout, linearLayout3, motionLayout, nestedScrollView, frameLayout4, textView, typeFaceTextView, typeFaceTextView2, imageView5, viewOne, viewArrow);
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
        // Reached when the first null is found; later ids are not checked, so only one missing id
        // is ever reported. For example, if ll_two is absent, i holds R.id.ll_two, and the message
        // ends with its full resource name in package:id/ll_two form.
        throw new NullPointerException(StringDecoder.decode("", "").concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View a() {
        // Returns the same root for every call, as required by the a_2 contract.
        return this.rootView;
    }
}
