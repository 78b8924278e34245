/*
 * Shows a list of language names with one checked row. A tap stores the tapped position and
 * redraws every row. Each row then compares its own string with the string at that position to
 * choose the filled or empty check box and the text colour.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.viewholder.SimilarViewHolder;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.LanguageColounsDirectoryItemBinding;

public class LanguageListAdapter extends BaseQuickSingleAdapter<LanguageColounsDirectoryItemBinding, String> {

    /**
     * Index into getData() of the checked row. A negative value leaves every row unchecked.
     */
    public int selectedPosition;

    public LanguageListAdapter(int i) {
        super(i);
    }

    @Override
    public final void setOnItemClick(View view, int i) {
        super.setOnItemClick(view, i);
        // Stored before the full rebind because convert reads it for every visible row.
        selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public final void convert(SimilarViewHolder<LanguageColounsDirectoryItemBinding> similarViewHolder, String str) {
        similarViewHolder.binding.textView.setText(str);
        // Rows match by string, not by position, so two entries with the same text both show as
        // checked.
        if (selectedPosition < 0 || !TextUtils.equals(str, getData().get(selectedPosition))) {
            similarViewHolder.binding.imageView.setImageResource(R.drawable.ic_check_box_select_unfill);
            similarViewHolder.binding.textView.setTextColor(CompatUtil.getColor2(R.color.color_99));
        } else {
            similarViewHolder.binding.imageView.setImageResource(R.drawable.ic_check_box_fill);
            similarViewHolder.binding.textView.setTextColor(CompatUtil.getColor2(R.color.blue_425CEA));
        }
    }
}
