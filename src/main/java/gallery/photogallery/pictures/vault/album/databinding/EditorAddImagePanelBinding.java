/*
 * Binds the editor_add_image_panel layout: a LinearLayout root with a top bar holding back, undo,
 * redo and compare buttons, plus two selected-item images, an option list, a settings container
 * and two included sub-layouts. bind looks each child up in a fixed order, stops at the first one
 * missing and throws with its resource name. Otherwise it wraps the included bottomPanel and
 * tipBinding views in their own bindings and passes everything to the constructor. The inflate
 * overloads only create the view tree and call bind, so all checks happen in one place.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorAddImagePanelBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView backButton;

    public final EditorPanelBottomBinding bottomPanel;

    public final MyRecyclerView recyclerView;

    public final RelativeLayout panelLayout;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final RelativeLayout topBar;

    public final ImageView undoButton;

    public final ImageView redoButton;

    public final ImageView compareButton;

    public final EditorAddImageTipBinding tipBinding;

    /** The panel itself: the add-image tool items take their width from it. */
    public final LinearLayout panelView;

    /**
     * The parameters follow the field order, not the lookup order in bind. bind passes
     * selectedItemImage1 and selectedItemImage2 as firstImage and secondImage, optionRecyclerView
     * as recyclerView, and settingsContainer as panelLayout.
     */
    public EditorAddImagePanelBinding(LinearLayout rootView,
            AppCompatImageView backButton, EditorPanelBottomBinding bottomPanel,
            MyRecyclerView recyclerView, RelativeLayout panelLayout,
            ImageView firstImage, ImageView secondImage, RelativeLayout topBar,
            ImageView undoButton, ImageView redoButton, ImageView compareButton,
            EditorAddImageTipBinding tipBinding) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomPanel = bottomPanel;
        this.recyclerView = recyclerView;
        this.panelLayout = panelLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.topBar = topBar;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.compareButton = compareButton;
        this.tipBinding = tipBinding;
        // panelView is the same object as rootView, not a separate view, so any size or visibility
        // change made through one field shows through the other.
        panelView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorAddImagePanelBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no LayoutParams from a parent
        // and the view stays detached for the caller to add.
        return inflate(inflater, null, false);
    }

    public static EditorAddImagePanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_add_image_panel, parent, false);
        // If attachToParent is true while parent is null, addView fails with a
        // NullPointerException, so callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorAddImagePanelBinding bind(View rootView) {
        int id;
        // The labeled block is the single exit for every failed lookup. Because id is assigned
        // before each search, it names exactly the missing view after a break, and lookups after
        // that point are skipped.
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            View bottomPanel = ViewFinder.findView(id, rootView);
            if (bottomPanel == null) {
                break missingId;
            }
            // The included bottom panel is wrapped as soon as it is found, so its nested binding
            // is built even if a later lookup breaks out.
            EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

            id = R.id.optionRecyclerView;
            MyRecyclerView recyclerView = (MyRecyclerView) ViewFinder.findView(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.settingsContainer;
            RelativeLayout panelLayout = (RelativeLayout) ViewFinder.findView(id, rootView);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.selectedItemImage1;
            ImageView selectedItemImage1 = (ImageView) ViewFinder.findView(id, rootView);
            if (selectedItemImage1 == null) {
                break missingId;
            }

            id = R.id.selectedItemImage2;
            ImageView selectedItemImage2 = (ImageView) ViewFinder.findView(id, rootView);
            if (selectedItemImage2 == null) {
                break missingId;
            }

            id = R.id.topBar;
            RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(id, rootView);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.undoButton;
            ImageView undoButton = (ImageView) ViewFinder.findView(id, rootView);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.redoButton;
            ImageView redoButton = (ImageView) ViewFinder.findView(id, rootView);
            if (redoButton == null) {
                break missingId;
            }

            id = R.id.compareButton;
            ImageView compareButton = (ImageView) ViewFinder.findView(id, rootView);
            if (compareButton == null) {
                break missingId;
            }

            // The tip layout is only checked for presence here. It is wrapped with
            // EditorAddImageTipBinding.bind inside the constructor call below.
            id = R.id.tipBinding;
            View tipBinding = ViewFinder.findView(id, rootView);
            if (tipBinding == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so this binding fits only a layout whose top
            // element is one. Any other root type raises ClassCastException rather than the
            // missing-view exception.
            return new EditorAddImagePanelBinding((LinearLayout) rootView, backButton,
                    bindingBottomPanel, recyclerView, panelLayout, selectedItemImage1,
                    selectedItemImage2, topBar, undoButton, redoButton, compareButton,
                    EditorAddImageTipBinding.bind(tipBinding));
        }
        // The resource name of the first missing id, such as the optionRecyclerView entry, is
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
