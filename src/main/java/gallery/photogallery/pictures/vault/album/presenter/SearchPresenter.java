/*
 * Helpers for search screens. createHeader wraps a media list in a showType 2 directory header
 * whose title depends on the search type. The two range methods return two-element start and end
 * time arrays that time-based searches use as bounds.
 */
package gallery.photogallery.pictures.vault.album.presenter;

import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import gallery.photogallery.pictures.vault.album.R;

import java.util.List;

public class SearchPresenter extends BasePresenter<recreate.RecreateAware> {

    /**
     * Update with Latest img to header
     *
     * @param searchType search type
     */
    public static ImageBean createHeader(int searchType, List<MediumBean> value) {
        ImageBean info = new ImageBean();
        // An empty list returns a bare ImageBean with no directoryBean and its default showType.
        if (ListUtil.isNotEmpty(value)) {
            DirectoryBean directoryBean = new DirectoryBean();
            directoryBean.count = value.size();
            // Search types other than 1, 6 and 12 leave parentName and parentPath unset, so
            // folderName copies whatever parentName already holds.
            if (searchType == 1) {
                directoryBean.parentName = CompatUtil.getString2(R.string.favorite);
                // The first item's path serves as the header image, which the doc comment calls
                // the latest image.
                directoryBean.parentPath = value.get(0).path;
            } else if (searchType == 6) {
                directoryBean.parentName = CompatUtil.getFormattedStringFromResources(R.string.mostViewed, 6);
                directoryBean.parentPath = value.get(0).path;
            } else if (searchType == 12) {
                directoryBean.parentName = String.format(CompatUtil.getString2(R.string.last3months), 1);
                directoryBean.parentPath = value.get(0).path;
            }
            directoryBean.folderName = directoryBean.parentName;
            info.showType = 2;
            info.directoryBean = directoryBean;
        }
        return info;
    }

    /**
     * Last 30 days
     */
    public final Long[] lastThirtyDays() {
        int monthsNumber = -1;
        DateTimeUtil.timestampMonthsFromNow(monthsNumber);
        Long[] durations = new Long[2];
        // 2,592,000 seconds is 30 days. Dividing by 1000 first drops the sub-second part: a time
        // of 3,000,000,500 ms becomes 3,000,000 s, then 408,000 s, then 408,000,000 ms.
        durations[0] = (System.currentTimeMillis() / 1000L - 2592000L) * 1000L;
        // A second clock read, so the end can be a few milliseconds later than the time used for
        // the start.
        durations[1] = System.currentTimeMillis();
        return durations;
    }

    /**
     * Range of 15 days either side of the time the given number of months ago
     */
    public final Long[] dayRange(int monthsNumber) {
        Long[] durations = new Long[2];
        long timeDiff = DateTimeUtil.timestampMonthsFromNow(-monthsNumber);
        // 1,296,000,000 ms is 15 days, so the range is 30 days wide and centred on the time
        // monthsNumber months back.
        durations[0] = timeDiff - 1296000000L;
        durations[1] = timeDiff + 1296000000L;
        return durations;
    }
}
