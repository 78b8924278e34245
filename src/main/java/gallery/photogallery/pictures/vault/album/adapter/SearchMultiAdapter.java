/*
 * Search results adapter that hands each item to one of three providers by its showType: 102 for
 * headers, 2 for directories and 1 for single media. The providers are public final fields, which
 * gives outside code access to, for example, searchKeyword on the directory and image providers.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;

import java.util.List;

public class SearchMultiAdapter extends BaseProviderMultiAdapter<ImageBean> {

    public final SearchHeadProvider headProvider;
    public final SearchDirectoryProvider directoryProvider;
    public final SearchImageProvider imageProvider;

    public SearchMultiAdapter() {
        headProvider = new SearchHeadProvider();
        addItemProvider(headProvider);
        directoryProvider = new SearchDirectoryProvider();
        addItemProvider(directoryProvider);
        imageProvider = new SearchImageProvider();
        addItemProvider(imageProvider);
    }

    @Override
    public int getItemType(List<? extends ImageBean> data, int position) {
        // An item's showType must be 1, 2 or 102 to match one of the registered providers.
        return data.get(position).showType;
    }
}
