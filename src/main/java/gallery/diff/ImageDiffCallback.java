/*
 * Tells DiffUtil that an old and a new image bean are the same item when the paths of their nested
 * image beans are equal. Contents are never reported equal and no payload is given, so each
 * matched item is still reported as changed.
 */
package gallery.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.selvovan.room.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public final class ImageDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldList;
    public final List<ImageBean> newList;

    public ImageDiffCallback(ArrayList arrayList, List list) {
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return false;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        return ((ImageBean) this.oldList.get(i)).imageBean.path.equals(((ImageBean) this.newList.get(i2)).imageBean.path);
    }

    @Override
    public final Object getChangePayload(int i, int i2) {
        return null;
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
