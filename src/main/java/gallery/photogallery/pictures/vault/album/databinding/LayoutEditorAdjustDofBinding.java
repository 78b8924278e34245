/*
 * Binds layout_editor_adjust_dof, a HorizontalScrollView root with two panel views and three label
 * text views. bind requires six ids, checked in a fixed order, and passes five of the found views
 * plus the root to the constructor. The constructor stores several of them under more than one
 * field name, as the field comments note. Changing such a view through any of its names changes
 * the one shared view. Both inflate methods end in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutEditorAdjustDofBinding implements ViewBinding {

   /** The same view as labelOne, under the name the editor code uses. */
   public final TypeFaceTextView tvAll;

   /** The same view as labelTwo, under the name the editor code uses. */
   public final TypeFaceTextView tvFront;

   /** The same view as labelThree, under the name the editor code uses. */
   public final TypeFaceTextView tvBack;

   /** The same view as labelThree, under the name the editor code uses. */
   public final TypeFaceTextView optionBack;

   /** The same view as rootView, under the name the editor code uses. */
   public final HorizontalScrollView scrollView;
    /**
     * This is the root of the inflated layout and the value getRoot returns.
     */
    public final HorizontalScrollView rootView;

    /**
     * This is the view with id firstPanel. It is typed as plain View, so bind accepts it whatever
     * its concrete class.
     */
    public final View firstPanel;
    /**
     * This is the view with id secondPanel. Visibility or other changes made through viewNewDot
     * apply to this same object.
     */
    public final View secondPanel;
    /** The "new" mark of the depth tabs: the second panel. */
    public final View viewNewDot;
    /**
     * This is found under id tvLabelOne. All three label fields and their tv aliases come from the
     * tvLabel ids, not from tvTitleOne.
     */
    public final TypeFaceTextView labelOne;
    public final TypeFaceTextView labelTwo;
    public final TypeFaceTextView labelThree;

    /**
     * Six arguments fill twelve fields, so every argument except firstPanel is stored at least
     * twice. For example, labelThree lands in labelThree, tvBack and optionBack, and rootView
     * lands in rootView and scrollView.
     */
    public LayoutEditorAdjustDofBinding(
            HorizontalScrollView rootView,
            View firstPanel,
            View secondPanel,
            TypeFaceTextView labelOne,
            TypeFaceTextView labelTwo,
            TypeFaceTextView labelThree
    ) {
        this.rootView = rootView;
        this.tvAll = labelOne;
        this.tvFront = labelTwo;
        this.tvBack = labelThree;
        this.optionBack = labelThree;
        this.scrollView = rootView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.viewNewDot = secondPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    public static LayoutEditorAdjustDofBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must not be null because addView is called on it.
     */
    public static LayoutEditorAdjustDofBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_editor_adjust_dof, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Ids are checked in the order firstPanel, secondPanel, tvTitleOne, tvLabelOne, tvLabelTwo,
     * tvLabelThree. The first one missing is the one named in the NullPointerException.
     */
    public static LayoutEditorAdjustDofBinding bind(View view) {
        final View firstPanel = ViewFinder.findChildViewById(R.id.firstPanel, view);
        if (firstPanel != null) {
            final View secondPanel = ViewFinder.findChildViewById(R.id.secondPanel, view);
            if (secondPanel != null) {
                // tvTitleOne must exist for binding to succeed, but it is not passed to the
                // constructor, so the binding offers no field for it.
                final TypeFaceTextView tvTitleOne = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvTitleOne, view);
                if (tvTitleOne != null) {
                    final TypeFaceTextView tvLabelOne = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvLabelOne, view);
                    if (tvLabelOne != null) {
                        final TypeFaceTextView tvLabelTwo = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvLabelTwo, view);
                        if (tvLabelTwo != null) {
                            final TypeFaceTextView tvLabelThree = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvLabelThree, view);
                            if (tvLabelThree != null) {
                                // The root cast to HorizontalScrollView happens only after all six
                                // lookups succeed.
                                return new LayoutEditorAdjustDofBinding(
                                        (HorizontalScrollView) view,
                                        firstPanel,
                                        secondPanel,
                                        tvLabelOne,
                                        tvLabelTwo,
                                        tvLabelThree
                                );
                            } else {
                                // The message is the decodeString result followed by the full
                                // resource name of the missing id.
                                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                                        view.getResources().getResourceName(R.id.tvLabelThree)
                                ));
                            }
                        } else {
                            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                                    view.getResources().getResourceName(R.id.tvLabelTwo)
                            ));
                        }
                    } else {
                        throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                                view.getResources().getResourceName(R.id.tvLabelOne)
                        ));
                    }
                } else {
                    throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                            view.getResources().getResourceName(R.id.tvTitleOne)
                    ));
                }
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.secondPanel)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.firstPanel)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
