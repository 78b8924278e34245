/*
 * Compares an old and a new list of image beans for DiffUtil. Two entries count as the same item
 * when both have a directory bean and their directory paths are equal. Contents are never reported
 * equal and no payload is given, so DiffUtil reports every matched item as changed.
 */
package gallery.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryPathDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldList;
    public final List<ImageBean> newList;

    public DirectoryPathDiffCallback(ArrayList arrayList, List list) {
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return false;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        DirectoryBean directoryBean = ((ImageBean) this.oldList.get(i)).directoryBean;
        DirectoryBean directoryBean2 = ((ImageBean) this.newList.get(i2)).directoryBean;
        // An entry without a directory bean never matches, not even another entry without one.
        if (directoryBean == null || directoryBean2 == null) {
            return false;
        }
        return ((ImageBean) this.oldList.get(i)).directoryBean.path.equals(((ImageBean) this.newList.get(i2)).directoryBean.path);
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
