/*
 * Hosts the four instruction card providers in one list and routes each InstructionItem to the
 * provider whose view type equals item.type (1001 to 1004). The paragraph and group providers are
 * kept in fields so the owner can reach them, for example to set their listener fields. Every
 * row's root view also gets a ClickDispatchHandler for its item.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.clicks.ClickDispatchHandler;
import app.data.model.InstructionItem;

import java.util.List;

public class InstructionsMultiAdapter extends BaseProviderMultiAdapter {

    public final InstructionsParagraphAdapter paragraphAdapter;
    public final InstructionsGroupAdapter groupAdapter;

    public InstructionsMultiAdapter() {
        super();

        addItemProvider(new InstructionsRestoreAdapter());
        addItemProvider(new InstructionsOtherAdapter());

        paragraphAdapter = new InstructionsParagraphAdapter();
        addItemProvider(paragraphAdapter);

        groupAdapter = new InstructionsGroupAdapter();
        addItemProvider(groupAdapter);
    }

    @Override
    public final int getItemType(List list, int position) {
        InstructionItem item = (InstructionItem) list.get(position);
        return item.type;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        InstructionItem item = (InstructionItem) data;
        // The matching provider binds the row first, and then the row-wide click handler is
        // attached to the whole item view.
        super.convert(holder, item);


        holder.itemView.setOnClickListener(new ClickDispatchHandler(1, this, item));
    }
}
