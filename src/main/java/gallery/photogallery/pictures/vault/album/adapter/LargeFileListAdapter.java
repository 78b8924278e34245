package gallery.photogallery.pictures.vault.album.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;

import java.util.LinkedHashSet;
import java.util.List;

public class LargeFileListAdapter extends BaseProviderMultiAdapter<ImageBean> {
    public LinkedHashSet<String> selectedPaths;

    @Override
    public final int G(int position, List data) {
        return ((ImageBean) data.get(position)).showType;
    }
}
