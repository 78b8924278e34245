/*
 * Binds the activity_mode layout. The inflate overloads always pass the inflated root to bind,
 * which checks 16 child ids in a fixed order but keeps only fl_one, fl_two, view and the root. At
 * the first null it throws a NullPointerException naming that id. a() returns the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velbetec.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;

import gl.StringDecoder;

import ja.x_2;

import w1.a_2;

public final class ActivityModeBinding implements a_2 {
    public final ConstraintLayout rootView;
    public final FrameLayout flOne;
    public final FrameLayout flTwo;
    /**
     * Child with id view.
     */
    public final View view;

    /**
     * Assigns the arguments without validation; bind calls it only after all lookups succeed.
     */
    public ActivityModeBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, View view) {
        this.rootView = constraintLayout;
        this.flOne = frameLayout;
        this.flTwo = frameLayout2;
        this.view = view;
    }

    public static ActivityModeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityModeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Not attached during inflation, so the layout's own root is returned; it is added to
        // viewGroup below only when z is true, which needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_mode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityModeBinding bind(View view) {
        // i follows the id under check so the final throw can name whichever one was missing.
        int i = R.id.fl_one;
        FrameLayout frameLayout = (FrameLayout) x_2.a(view, R.id.fl_one);
        if (frameLayout != null) {
            i = R.id.fl_two;
            FrameLayout frameLayout2 = (FrameLayout) x_2.a(view, R.id.fl_two);
            if (frameLayout2 != null) {
                i = R.id.image_one;
                // This id and the next ten are required to exist but are not stored: image_two,
                // ll_one, ll_two, mode_one, mode_two, select_one, select_two, text_albums,
                // text_photo and title.
                if (((ImageView) x_2.a(view, R.id.image_one)) != null) {
                    i = R.id.image_two;
                    if (((ImageView) x_2.a(view, R.id.image_two)) != null) {
                        i = R.id.ll_one;
                        if (((LinearLayout) x_2.a(view, R.id.ll_one)) != null) {
                            i = R.id.ll_two;
                            if (((LinearLayout) x_2.a(view, R.id.ll_two)) != null) {
                                i = R.id.mode_one;
                                if (((ImageView) x_2.a(view, R.id.mode_one)) != null) {
                                    i = R.id.mode_two;
                                    if (((ImageView) x_2.a(view, R.id.mode_two)) != null) {
                                        i = R.id.select_one;
                                        if (((ImageView) x_2.a(view, R.id.select_one)) != null) {
                                            i = R.id.select_two;
                                            if (((ImageView) x_2.a(view, R.id.select_two)) != null) {
                                                i = R.id.text_albums;
                                                if (((TypeFaceTextView) x_2.a(view, R.id.text_albums)) != null) {
                                                    i = R.id.text_photo;
                                                    if (((TypeFaceTextView) x_2.a(view, R.id.text_photo)) != null) {
                                                        i = R.id.title;
                                                        if (((TypeFaceTextView) x_2.a(view, R.id.title)) != null) {
                                                            i = R.id.title_two;
                                                            if (((TypeFaceTextView) x_2.a(view, R.id.title_two)) != null) {
                                                                i = R.id.to_start;
                                                                // In this layout to_start must be a
                                                                // TypeFaceTextView; a child of another type throws
                                                                // ClassCastException here.
                                                                if (((TypeFaceTextView) x_2.a(view, R.id.to_start)) != null) {
                                                                    i = R.id.view;
                                                                    View childView = x_2.a(view, R.id.view);
                                                                    if (childView != null) {
                                                                        // The root is cast to ConstraintLayout only here,
                                                                        // after every lookup has passed, so a missing child
                                                                        // is reported before a wrong root type.
                                                                        return new ActivityModeBinding((ConstraintLayout) view, frameLayout, frameLayout2, childView);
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
        // For example, if mode_two is absent, the checks stop there and the message ends with the
        // resource name for R.id.mode_two.
        throw new NullPointerException(StringDecoder.decode("", "").concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View a() {
        return this.rootView;
    }
}
