/*
 * Holds the property sheet's views for one medium, all looked up by id on a LinearLayout root when
 * bind is called. Unlike bindings that check each view, nothing here fails on a missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.R;

/** One medium's details in the property sheet (layout property_medium_info). */
public final class PropertyMediumInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView pathText;
    public final TextView sizeText;
    public final TextView resolutionLabel;
    public final TextView resolutionText;
    public final TextView detailText;
    public final TextView dateTakenText;
    public final TextView modifiedText;

    /**
     * findViewById searches the root and its descendants; an id that is not found leaves its field
     * null, so callers meet the null later, at first use.
     */
    private PropertyMediumInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        iconView = rootView.findViewById(R.id.icon_view);
        nameText = rootView.findViewById(R.id.name_text);
        pathText = rootView.findViewById(R.id.path_text);
        sizeText = rootView.findViewById(R.id.size_text);
        resolutionLabel = rootView.findViewById(R.id.resolution_label);
        resolutionText = rootView.findViewById(R.id.resolution_text);
        detailText = rootView.findViewById(R.id.detail_text);
        dateTakenText = rootView.findViewById(R.id.date_taken_text);
        modifiedText = rootView.findViewById(R.id.modified_text);
    }

    public static PropertyMediumInfoBinding bind(View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new PropertyMediumInfoBinding((LinearLayout) rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
