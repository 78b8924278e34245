/*
 * Copies adjust option lists and compares lists of fix-range properties, matching entries by add
 * time and counting an empty list as equal to a list whose entries are all default.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustOptionPart;
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty;

public final class AdjustListUtils {
    /**
     * Builds a new list of parts that carries only the index, the enabled flag and the value. When
     * z is true, each SCOPE part is first reset to 50 on the source object itself, so the caller's
     * list changes too.
     */
    public static ArrayList<AdjustOptionPart> copyAdjustList(List<AdjustOptionPart> adjustOptionParts, boolean z) {
        ArrayList<AdjustOptionPart> arrayList = new ArrayList<>();
        for (AdjustOptionPart adjustOptionPart : adjustOptionParts) {
            if (z && adjustOptionPart.getType() == AdjustOptionType.SCOPE) {
                adjustOptionPart.value = 50;
            }
            AdjustOptionPart adjustOptionPart2 = new AdjustOptionPart(adjustOptionPart.index);
            adjustOptionPart2.enabled = adjustOptionPart.enabled;
            adjustOptionPart.isModified();
            adjustOptionPart2.value = adjustOptionPart.value;
            arrayList.add(adjustOptionPart2);
        }
        return arrayList;
    }

    /**
     * Returns whether arrayList holds the same properties as list, pairing entries by add time;
     * list must not be null. An empty arrayList with a non-empty list is true only if every entry
     * is default, and a null arrayList is true only when list is empty. Otherwise the sizes must
     * match and every entry needs a partner with equal ranges.
     */
    public static boolean sameFixRangeProperties(ArrayList<FixRangeProperty> arrayList, List<FixRangeProperty> list) {
        // Keyed by add time, so entries in list that share an add time keep only the later one.
        // For example, arrayList [A at 5] and list [B at 5] are decided by
        // B.equalsContainArrange(A).
        HashMap map = new HashMap();
        for (FixRangeProperty fixRangeProperty : list) {
            map.put(fixRangeProperty.getAddTime(), fixRangeProperty);
        }
        if (arrayList != null && arrayList.size() == 0 && list.size() > 0) {
            for (FixRangeProperty fixRangeProperty2 : list) {
                if (!fixRangeProperty2.isDefault()) {
                    return false;
                }
            }
            return true;
        }
        if (arrayList == null && list.size() > 0) {
            return false;
        }
        if (arrayList == null) {
            return true;
        }
        if (list.size() != arrayList.size()) {
            return false;
        }
        Iterator<FixRangeProperty> it = arrayList.iterator();
        while (it.hasNext()) {
            FixRangeProperty next = it.next();
            if (!map.containsKey(next.getAddTime())) {
                return false;
            }
            FixRangeProperty fixRangeProperty3 = (FixRangeProperty) map.get(next.getAddTime());
            if (fixRangeProperty3 != null && !fixRangeProperty3.equalsContainArrange(next)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any exception, such as the NullPointerException from a null list, is printed and the method
     * returns false.
     */
    public static boolean hasNonDefaultProperty(List<FixRangeProperty> list) {
        try {
            if (list.size() == 0) {
                return false;
            }
            if (list.size() == 1) {
                return !list.get(0).isDefault();
            }
            Iterator<FixRangeProperty> it = list.iterator();
            while (it.hasNext()) {
                if (!it.next().isDefault()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
