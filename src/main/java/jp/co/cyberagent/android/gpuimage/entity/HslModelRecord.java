/*
 * Pairs a selected color value with a list of HSlModel entries, finds that color's position in the
 * list, and gives value equality plus a clone that owns its own list.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class HslModelRecord implements Cloneable, Serializable {
    public int selectColor = 0;
    private List<HSlModel> hSlModelList = new ArrayList<>();
    public HslModelRecord() {
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HslModelRecord hslModelRecord = (HslModelRecord) obj;
        if (this.selectColor != hslModelRecord.selectColor || !Objects.equals(this.hSlModelList, hslModelRecord.hSlModelList)) {
            z = false;
        }
        return z;
    }

    public List<HSlModel> getHSlModelList() {
        return this.hSlModelList;
    }

    /**
     * Returns the index of the first entry whose e equals selectColor, skipping entries where g is
     * true and n is 0. With no match it returns 0 if z is true and 1 otherwise, so an empty list
     * with z false gives 1.
     */
    public int getSelectColorIndex(boolean z) {
        Iterator<HSlModel> it = this.hSlModelList.iterator();
        int i = -1;
        while (it.hasNext()) {
            i++;
            HSlModel next = it.next();
            if ((!next.g || next.n != 0) && next.e == this.selectColor) {
                return i;
            }
        }
        return z ? 0 : 1;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.selectColor, this.hSlModelList);
    }

    public void setHSlModelList(List<HSlModel> list) {
        this.hSlModelList = list;
    }
    @Override
    public HslModelRecord clone() throws CloneNotSupportedException {
        HslModelRecord clone = (HslModelRecord) super.clone();
        clone.hSlModelList = new ArrayList<>(this.hSlModelList.size());
        for (HSlModel hSlModel : this.hSlModelList) {
            clone.hSlModelList.add(hSlModel.a());
        }
        return clone;
    }
}
