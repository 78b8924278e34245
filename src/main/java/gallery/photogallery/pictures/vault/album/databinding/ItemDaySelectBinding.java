/*
 * Binds the item_day_select layout, keeping only its FrameLayout root. bind checks that
 * R.id.day_text and then R.id.date_text resolve through ViewFinder.find. If either does not, it
 * throws and names the first missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemDaySelectBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ItemDaySelectBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemDaySelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDaySelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // false is passed so the inflater never attaches; any attachment is the explicit addView
        // that follows.
        View root = inflater.inflate(R.layout.item_day_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDaySelectBinding bind(View rootView) {
        int id;
        // day_text is checked first, so when both ids are missing the message names day_text.
        missingId:
        {
            id = R.id.day_text;
            TypeFaceTextView dayText = (TypeFaceTextView) ViewFinder.find(R.id.day_text, rootView);
            if (dayText == null) {
                break missingId;
            }
            id = R.id.date_text;
            TypeFaceTextView dateText = (TypeFaceTextView) ViewFinder.find(R.id.date_text, rootView);
            if (dateText == null) {
                break missingId;
            }

            // The two text views serve only as presence checks; the returned binding wraps the
            // root cast to FrameLayout.
            return new ItemDaySelectBinding((FrameLayout) rootView);
        }
        // The message is the decodeString result with the resource name, such as
        // package:id/date_text, appended.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
