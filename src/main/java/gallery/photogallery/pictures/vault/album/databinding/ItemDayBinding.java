/*
 * Binds the item_day layout, whose FrameLayout root holds two TypeFaceTextViews kept as dateText
 * and timeText. bind looks up R.id.date_text and then R.id.time_text, and throws a
 * NullPointerException naming the first one that is missing.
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

public final class ItemDayBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TypeFaceTextView dateText;

    public final TypeFaceTextView timeText;

    public ItemDayBinding(FrameLayout rootView, TypeFaceTextView dateText,
                           TypeFaceTextView timeText) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.timeText = timeText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDayBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // Inflation never attaches; if attachToParent is true, the root is added through
        // parent.addView, so a null parent fails at that point.
        View root = inflater.inflate(R.layout.item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDayBinding bind(View rootView) {
        int id;
        // id follows the lookups; if date_text is found and time_text is not, id is R.id.time_text
        // when the block is left.
        missingId: {
            id = R.id.date_text;
            TypeFaceTextView dateText = (TypeFaceTextView) ViewFinder.find(R.id.date_text, rootView);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.time_text;
            TypeFaceTextView timeText = (TypeFaceTextView) ViewFinder.find(R.id.time_text, rootView);
            if (timeText == null) {
                break missingId;
            }
            // The cast happens after both checks, so a non-FrameLayout root with both ids present
            // ends in ClassCastException instead.
            return new ItemDayBinding((FrameLayout) rootView, dateText, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
