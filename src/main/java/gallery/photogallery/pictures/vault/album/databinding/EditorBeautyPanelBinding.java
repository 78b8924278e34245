/*
 * Binds the editor_beauty_panel layout: a LinearLayout root holding an included bottom panel and
 * the beauty option list. bind finds bottomPanel first and wraps it in its own binding, then finds
 * optionRecyclerView and stores it as beautyList. If either is missing, it throws with that view's
 * resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorBeautyPanelBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditorPanelBottomBinding bottomPanel;

    public final RecyclerView beautyList;

    public EditorBeautyPanelBinding(LinearLayout rootView,
            EditorPanelBottomBinding bottomPanel, RecyclerView beautyList) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.beautyList = beautyList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorBeautyPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorBeautyPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root proper LayoutParams and
        // returns the root, not the parent. The manual addView then attaches it when asked.
        View root = inflater.inflate(R.layout.editor_beauty_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorBeautyPanelBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so after a break it names the child that was missing.
        // If bottomPanel is absent, optionRecyclerView is never looked up.
        missingId: {
            id = R.id.bottomPanel;
            View bottomPanel = ViewFinder.findView(id, rootView);
            if (bottomPanel == null) {
                break missingId;
            }
            EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

            id = R.id.optionRecyclerView;
            RecyclerView optionRecyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
            if (optionRecyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new EditorBeautyPanelBinding((LinearLayout) rootView, bindingBottomPanel,
                    optionRecyclerView);
        }
        // The resource name of the missing id is added at the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
