/*
 * Binds the editor_adjust_panel layout: a LinearLayout root with three shape icons, an adjust
 * option list, a gradient seek bar, a settings container, and two included layouts for dofPanel
 * and the bottom bar. bind checks the children in a fixed order and throws with the resource name
 * of the first one missing. When all exist it wraps the two included layouts in their own bindings
 * and builds the object. Several fields are aliases, so different callers reach one view under the
 * name they expect.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.CustomGradientKt;

import androidx.viewbinding.ViewBinding;

public final class EditorAdjustPanelBinding implements ViewBinding {

   /** The same view as dofPanel, under the name the editor code uses. */
   public final LayoutEditorAdjustDofBinding layoutDof;

   /** The same view as bottomPanel, under the name the editor code uses. */
   public final EditorPanelBottomBinding layoutBottom;

   /** The same view as adjustList, under the name the editor code uses. */
   public final RecyclerView rvAdjust;

   /** The same view as adjustList, under the name the adjust item binder uses. */
   public final RecyclerView redoView;
    public final LinearLayout rootView;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final LayoutEditorAdjustDofBinding dofPanel;

    public final EditorPanelBottomBinding bottomPanel;

    public final ImageView thirdIcon;

    public final RecyclerView adjustList;

    public final CustomGradientKt gradientBar;

    public final ConstraintLayout contentLayout;

    /**
     * bind passes addCircleIcon, addSquareIcon and imgShape as firstIcon, secondIcon and
     * thirdIcon. It also passes optionRecyclerView as adjustList, seekbar as gradientBar and
     * settingsContainer as contentLayout.
     */
    public EditorAdjustPanelBinding(LinearLayout rootView, ImageView firstIcon,
            ImageView secondIcon, LayoutEditorAdjustDofBinding dofPanel,
            EditorPanelBottomBinding bottomPanel, ImageView thirdIcon,
            RecyclerView adjustList, CustomGradientKt gradientBar,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        // The aliases are filled from the same arguments as their counterparts. rvAdjust, redoView
        // and adjustList are therefore one RecyclerView, and an adapter set through any of them is
        // seen through all three.
        this.layoutDof = dofPanel;
        this.layoutBottom = bottomPanel;
        this.rvAdjust = adjustList;
        this.redoView = adjustList;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.dofPanel = dofPanel;
        this.bottomPanel = bottomPanel;
        this.thirdIcon = thirdIcon;
        this.adjustList = adjustList;
        this.gradientBar = gradientBar;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorAdjustPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorAdjustPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's LayoutParams
        // but still returns the root itself, which is what bind expects.
        View root = inflater.inflate(R.layout.editor_adjust_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorAdjustPanelBinding bind(View rootView) {
        int id;
        // A break from this block skips all later lookups. id still holds the id that failed,
        // which the code after the block uses to build the message.
        missingId: {
            id = R.id.addCircleIcon;
            ImageView addCircleIcon = (ImageView) ViewFinder.findView(id, rootView);
            if (addCircleIcon == null) {
                break missingId;
            }

            id = R.id.addSquareIcon;
            ImageView addSquareIcon = (ImageView) ViewFinder.findView(id, rootView);
            if (addSquareIcon == null) {
                break missingId;
            }

            id = R.id.dofPanel;
            View dofPanel = ViewFinder.findView(id, rootView);
            if (dofPanel == null) {
                break missingId;
            }
            // The dofPanel layout is wrapped right after it is found, before the bottom panel or
            // any later child is checked.
            LayoutEditorAdjustDofBinding bindingDofPanel = LayoutEditorAdjustDofBinding.bind(dofPanel);

            id = R.id.bottomPanel;
            View bottomPanel = ViewFinder.findView(id, rootView);
            if (bottomPanel == null) {
                break missingId;
            }
            EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

            id = R.id.imgShape;
            ImageView imgShape = (ImageView) ViewFinder.findView(id, rootView);
            if (imgShape == null) {
                break missingId;
            }

            id = R.id.optionRecyclerView;
            RecyclerView optionRecyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
            if (optionRecyclerView == null) {
                break missingId;
            }

            id = R.id.seekbar;
            // The cast fixes the seek bar's type. If the layout declares a different widget under
            // this id, a ClassCastException is thrown here instead of a missing-view error.
            CustomGradientKt seekbar = (CustomGradientKt) ViewFinder.findView(id, rootView);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.settingsContainer;
            ConstraintLayout settingsContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
            if (settingsContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast fails for any other root type even when
            // every child was found.
            return new EditorAdjustPanelBinding((LinearLayout) rootView, addCircleIcon,
                    addSquareIcon, bindingDofPanel, bindingBottomPanel, imgShape, optionRecyclerView,
                    seekbar, settingsContainer);
        }
        // The message is extended with the resource name of the first missing id, so it points to
        // the view that is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
