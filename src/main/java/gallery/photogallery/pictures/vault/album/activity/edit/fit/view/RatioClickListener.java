/*
 * Forwards a click on a ratio option to RatioSelectedView.handleOptionClick with the ratio view,
 * editor item, binding holder and adapter captured at construction; the clicked View itself is not
 * passed on.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.view.View;

import adapter.ItemAdapter;
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem;

public final class RatioClickListener implements View.OnClickListener {
    public final RatioSelectedView ratioView;
    public final LookupFilterItem editor;
    public final ItemAdapter.BindingHolder ratioOption;
    public final ItemAdapter option;

    public RatioClickListener(RatioSelectedView ratioSelectedView, LookupFilterItem editor, ItemAdapter.BindingHolder bindingHolder, ItemAdapter option) {
        this.ratioView = ratioSelectedView;
        this.editor = editor;
        this.ratioOption = bindingHolder;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        // A static call; the listener holds no state of its own beyond the four captured
        // references.
        RatioSelectedView.handleOptionClick(this.ratioView, this.editor, this.ratioOption, this.option);
    }
}
