package androidx.room.util;

import com.selvovan.room.bean.MediumBean;

import java.util.Comparator;

/**
 * The app's own media sort (R8 placed it under this name): kind 1 orders media by lastModified,
 * newest first, as the preview's day groups list them.
 */
public final class NewestFirstComparator implements Comparator<MediumBean> {
    public final int kind;

    public NewestFirstComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediumBean first, MediumBean second) {
        return Long.compare(second.lastModified, first.lastModified);
    }
}
