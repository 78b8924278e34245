/*
 * Binds a layout with two SubsamplingScaleImageView image panes, a set of image buttons, two
 * LinearLayout groups and several text views. The inflate overloads create the view tree from a
 * layout resource and pass its root to bind, which looks up seventeen children in order. Every
 * found view is stored, with none of the presence-only checks the other bindings here use, and the
 * first miss throws with that resource's name. The root must be a ConstraintLayout; it is cast
 * only at construction, after all lookups have succeeded.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * When created through bind or inflate, no field is null, since each view was checked first; the
 * public constructor accepts whatever it is given.
 */
public final class ActivityHandleSelectionPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * A child ConstraintLayout found by its own id, separate from the root passed to bind.
     */
    public final ConstraintLayout content;

    public final FrameLayout tryMacker1;

    public final ImageView bg;

    /**
     * One of the two scale image views; the two fields differ only in their Left and Right
     * suffixes, so check which one a caller uses.
     */
    public final SubsamplingScaleImageView limitPcMakeOverImgLeftIv;

    public final SubsamplingScaleImageView limitPcMakeOverImgRightIv;

    public final ImageView save;

    public final ImageView share;

    public final ImageView del;

    public final ImageView edittxt;

    public final LinearLayout leftActions;

    public final LinearLayout tryLater;

    public final ConstraintLayout bottomBar;

    public final TypeFaceTextView contentTitle;

    public final TypeFaceTextView contentSub;

    public final TypeFaceTextView contentCorrect;

    public final TypeFaceTextView limitPcMakeOverTxtRightV;

    public final TypeFaceTextView nameTxt;

    /**
     * Stores the seventeen child views and the root in parameter order. Many parameters share a
     * type, seven TypeFaceTextView or ImageView slots among them, so a swapped argument compiles
     * silently and puts a view under the wrong field; keep the call in bind aligned with this
     * list.
     */
    public ActivityHandleSelectionPageBinding(ConstraintLayout rootView,
             ConstraintLayout content,
             FrameLayout tryMacker1,
             ImageView bg,
             SubsamplingScaleImageView limitPcMakeOverImgLeftIv,
             SubsamplingScaleImageView limitPcMakeOverImgRightIv,
             ImageView save,
             ImageView share,
             ImageView del,
             ImageView edittxt,
             LinearLayout leftActions,
             LinearLayout tryLater,
             ConstraintLayout bottomBar,
             TypeFaceTextView contentTitle,
             TypeFaceTextView contentSub,
             TypeFaceTextView contentCorrect,
             TypeFaceTextView limitPcMakeOverTxtRightV,
             TypeFaceTextView nameTxt) {
        this.rootView = rootView;
        this.content = content;
        this.tryMacker1 = tryMacker1;
        this.bg = bg;
        this.limitPcMakeOverImgLeftIv = limitPcMakeOverImgLeftIv;
        this.limitPcMakeOverImgRightIv = limitPcMakeOverImgRightIv;
        this.save = save;
        this.share = share;
        this.del = del;
        this.edittxt = edittxt;
        this.leftActions = leftActions;
        this.tryLater = tryLater;
        this.bottomBar = bottomBar;
        this.contentTitle = contentTitle;
        this.contentSub = contentSub;
        this.contentCorrect = contentCorrect;
        this.limitPcMakeOverTxtRightV = limitPcMakeOverTxtRightV;
        this.nameTxt = nameTxt;
    }

    /**
     * Each lookup runs only after the previous one found a view. id is assigned just before every
     * lookup, so when the nesting falls through it holds the id of the first view that was
     * missing: if save is found but share is not, id is 2131362913. A view of the wrong type fails
     * its cast with ClassCastException instead of reaching the NullPointerException.
     */
    public static ActivityHandleSelectionPageBinding bind(View rootView) {
        int id = 2131362170;
        ConstraintLayout content = (ConstraintLayout) ViewFinder.findChildViewById(2131362170, rootView);
        if (content != null) {
            id = 2131362627;
            FrameLayout tryMacker1 = (FrameLayout) ViewFinder.findChildViewById(2131362627, rootView);
            if (tryMacker1 != null) {
                id = 2131362852;
                ImageView bg = (ImageView) ViewFinder.findChildViewById(2131362852, rootView);
                if (bg != null) {
                    id = 2131362873;
                    // The left scale image view is looked up just before the right one, so a
                    // layout lacking both reports the left id.
                    SubsamplingScaleImageView limitPcMakeOverImgLeftIv = (SubsamplingScaleImageView) ViewFinder.findChildViewById(2131362873, rootView);
                    if (limitPcMakeOverImgLeftIv != null) {
                        id = 2131362874;
                        SubsamplingScaleImageView limitPcMakeOverImgRightIv = (SubsamplingScaleImageView) ViewFinder.findChildViewById(2131362874, rootView);
                        if (limitPcMakeOverImgRightIv != null) {
                            id = 2131362883;
                            ImageView save = (ImageView) ViewFinder.findChildViewById(2131362883, rootView);
                            if (save != null) {
                                id = 2131362913;
                                ImageView share = (ImageView) ViewFinder.findChildViewById(2131362913, rootView);
                                if (share != null) {
                                    id = 2131362957;
                                    ImageView del = (ImageView) ViewFinder.findChildViewById(2131362957, rootView);
                                    if (del != null) {
                                        id = 2131362961;
                                        ImageView edittxt = (ImageView) ViewFinder.findChildViewById(2131362961, rootView);
                                        if (edittxt != null) {
                                            id = 2131363041;
                                            // Stored as leftActions although it is found under its
                                            // own id; as everywhere in bind, the field name is not
                                            // checked against the resource.
                                            LinearLayout leftActions = (LinearLayout) ViewFinder.findChildViewById(2131363041, rootView);
                                            if (leftActions != null) {
                                                id = 2131363069;
                                                LinearLayout tryLater = (LinearLayout) ViewFinder.findChildViewById(2131363069, rootView);
                                                if (tryLater != null) {
                                                    id = 2131363475;
                                                    ConstraintLayout bottomBar = (ConstraintLayout) ViewFinder.findChildViewById(2131363475, rootView);
                                                    if (bottomBar != null) {
                                                        id = 2131364018;
                                                        TypeFaceTextView contentTitle = (TypeFaceTextView) ViewFinder.findChildViewById(2131364018, rootView);
                                                        if (contentTitle != null) {
                                                            id = 2131364019;
                                                            TypeFaceTextView contentSub = (TypeFaceTextView) ViewFinder.findChildViewById(2131364019, rootView);
                                                            if (contentSub != null) {
                                                                id = 2131364123;
                                                                TypeFaceTextView contentCorrect = (TypeFaceTextView) ViewFinder.findChildViewById(2131364123, rootView);
                                                                if (contentCorrect != null) {
                                                                    id = 2131364124;
                                                                    TypeFaceTextView limitPcMakeOverTxtRightV = (TypeFaceTextView) ViewFinder.findChildViewById(2131364124, rootView);
                                                                    if (limitPcMakeOverTxtRightV != null) {
                                                                        id = 2131364221;
                                                                        TypeFaceTextView nameTxt = (TypeFaceTextView) ViewFinder.findChildViewById(2131364221, rootView);
                                                                        if (nameTxt != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // views. The root is cast to ConstraintLayout here,
                                                                            // after every child was found, so a root of another
                                                                            // type fails at this point rather than early.
                                                                            return new ActivityHandleSelectionPageBinding((ConstraintLayout) rootView, content,
                                                                                    tryMacker1, bg,
                                                                                    limitPcMakeOverImgLeftIv,
                                                                                    limitPcMakeOverImgRightIv, save,
                                                                                    share, del, edittxt,
                                                                                    leftActions, tryLater,
                                                                                    bottomBar, contentTitle,
                                                                                    contentSub, contentCorrect,
                                                                                    limitPcMakeOverTxtRightV,
                                                                                    nameTxt);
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
        // Every failed lookup ends here. The message is the string from CommonHelper.decodeString
        // followed by the resource name of the id left in id, so a crash names the view the layout
        // did not provide.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root to a
     * container itself.
     */
    public static ActivityHandleSelectionPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Gives the parent to the inflater only for layout parameters, adds the root to it here when
     * attachToParent is true, then runs bind. A layout missing any of the seventeen views
     * therefore throws after the root has already been added.
     */
    public static ActivityHandleSelectionPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558455, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
