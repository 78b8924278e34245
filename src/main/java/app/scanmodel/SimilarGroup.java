package app.scanmodel;

import com.selvovan.room.bean.SimilarDto;

import java.util.List;

/** The pictures of one group of similar photos; the first one is kept, the others are offered for deletion. */
public class SimilarGroup {
    public final List<SimilarDto> items;

    public SimilarGroup(List<SimilarDto> items) {
        this.items = items;
    }

    /** Whether any picture of the group is picked for deletion (the group's delete action is live). */
    public boolean isSelected() {
        for (SimilarDto item : items) {
            if (item.isSelect) {
                return true;
            }
        }
        return false;
    }
}
