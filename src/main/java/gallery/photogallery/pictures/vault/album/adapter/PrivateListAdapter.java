/*
 * Single-type adapter that shows each PrivateFolder's name in a PrivateCreateFolderItemBinding
 * row. Both convert overloads cast the item to PrivateFolder and the holder's binding to that
 * binding type, so any other item or holder type throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.PrivateFolder;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;

import gallery.photogallery.pictures.vault.album.databinding.PrivateCreateFolderItemBinding;

import viewholder.BindingViewHolder;

public class PrivateListAdapter extends BaseQuickSingleAdapter {

    @Override
    public final void convert(BindingViewHolder baseHolder, Object o) {
        PrivateFolder item = (PrivateFolder) o;
        PrivateCreateFolderItemBinding binding = (PrivateCreateFolderItemBinding) baseHolder.binding;
        binding.b.setText(item.name);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object o) {
        // The base-holder overload needs the holder to be a BindingViewHolder and then does the
        // same as the overload above.
        BindingViewHolder baseDataBindingHolder = (BindingViewHolder) baseViewHolder;
        PrivateFolder item = (PrivateFolder) o;
        PrivateCreateFolderItemBinding binding = (PrivateCreateFolderItemBinding) baseDataBindingHolder.binding;
        binding.b.setText(item.name);
    }

    /**
     * Passes layout id 0 to the base; being protected, it can be called only from this package or
     * from a subclass.
     */
    protected PrivateListAdapter() {
        super(0);
    }
}
