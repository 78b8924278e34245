/*
 * Multi-type list of ImageBean rows whose view type is each row's showType, so the registered
 * providers choose the layout. selectedPaths stays null until a caller assigns it.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;

import java.util.LinkedHashSet;
import java.util.List;

public class LargeFileListAdapter extends BaseProviderMultiAdapter<ImageBean> {
    public LinkedHashSet<String> selectedPaths;

    @Override
    public final int getItemType(List<? extends ImageBean> data, int position) {
        return ((ImageBean) data.get(position)).showType;
    }
}
