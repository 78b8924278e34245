/*
 * Holds the shared list of preview images in a single instance. setItems and setFilteredItems
 * store only beans with showType 1. getItems returns filteredList when it is set and list
 * otherwise, and the count, copy and removal helpers all work on that result.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewImageList {
    public static final PreviewImageList INSTANCE = new PreviewImageList();
    public final ArrayList list = new ArrayList();
    /**
     * Null means no filter is active, so getItems reads list.
     */
    public ArrayList filteredList = null;

    public final void clear() {
        this.list.clear();
        this.filteredList = null;
    }

    public final List<ImageBean> getItems() {
        ArrayList arrayList = this.filteredList;
        return arrayList == null ? this.list : arrayList;
    }

    /**
     * Any failure while copying yields an empty list instead of propagating.
     */
    public final ArrayList getItemsCopy() {
        try {
            return new ArrayList(getItems());
        } catch (Throwable unused) {
            return new ArrayList();
        }
    }

    public final int getCount() {
        return getItems().size();
    }

    public final void removeByPath(String path) {
        StringLookup.decodeString("", "");
        StringLookup.decodeString("", "");
        List items = getItems();
        if (ListUtil.isEmpty(items) || TextUtils.isEmpty(path)) return;
        // Returns without removing anything when the first bean has no nested imageBean.
        if (((ImageBean) items.get(0)).imageBean == null) return;
        Iterator it = items.iterator();
        do {
            if (!it.hasNext()) return;
        } while (!TextUtils.equals(path, ((ImageBean) it.next()).imageBean.path));
        // Removes only the first match; later beans with the same path stay.
        it.remove();
    }

    public final void setItems(List<ImageBean> items) {
        ArrayList arrayList;
        // Null or empty input keeps the current list rather than clearing it.
        if (items == null || items.isEmpty()) return;
        this.list.clear();
        for (ImageBean bean : items) {
            // Example: beans with showType 1, 0, 1 leave two entries in list.
            if (bean.showType == 1) arrayList = this.list;
            else continue;
            arrayList.add(bean);
        }
    }

    public final void setFilteredItems(List<ImageBean> items) {
        if (items == null || items.isEmpty()) return;
        ArrayList arrayList = new ArrayList();
        for (ImageBean bean : items) {
            if (bean.showType == 1) arrayList.add(bean);
        }
        // With a filter active the new beans replace it; otherwise they overwrite list in place
        // and no filter is created.
        if (this.filteredList != null) {
            this.filteredList = arrayList;
        } else {
            this.list.clear();
            this.list.addAll(arrayList);
        }
    }
}
