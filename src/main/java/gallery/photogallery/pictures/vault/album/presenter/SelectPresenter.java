/*
 * Builds selectable rows for picker screens. buildWithHeaders can insert a day header at the first
 * occurrence of each day label, hides the select icon for paths in disabledPaths and marks rows
 * whose paths are already selected. buildSelectItems does the same without headers and takes its
 * hidden-icon set from StoryListHolder instead of the field. seenDays is cleared at the start of
 * each build, and neither method is synchronized.
 */
package gallery.photogallery.pictures.vault.album.presenter;

import app.dispatch.AppUtils;

import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectPresenter extends BasePresenter {

    /**
     * Day labels that already got a header in the current buildWithHeaders call; it is a List, so
     * each contains check is linear.
     */
    public final ArrayList<String> seenDays = new ArrayList<>();
    /**
     * Read by buildWithHeaders and never filled in this class, so callers must populate it before
     * building.
     */
    public final HashSet<String> disabledPaths = new HashSet<>();

    /**
     * Build a selectable list, optionally with a header per day
     *
     * @param stringList   paths that are already selected
     * @param isShowHeader whether to add day headers
     * @return selectable list
     */
    public final ArrayList<ImageBean> buildWithHeaders(List<MediumBean> list, List<String> stringList, final boolean isShowHeader) {
        // Empty input returns a new empty list and leaves seenDays as it was.
        if (ListUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        ArrayList<ImageBean> arrayList = new ArrayList<>();
        seenDays.clear();
        for (int i = 0; i < list.size(); i++) {
            String lastModifiedDay = list.get(i).lastModifiedDay;
            if (TextUtils.isEmpty(lastModifiedDay)) {
                int zone = DateTimeUtil.ZERO;
                lastModifiedDay = AppUtils.formatDateEnglish(list.get(i).lastModified, "MMMM d,yyyy");
            }
            // An item whose label is still empty after formatting gets neither a header nor a row.
            if (!TextUtils.isEmpty(lastModifiedDay)) {
                // A header appears only at a day's first occurrence. For input days D1, D2, D1,
                // the output is header D1, item, header D2, item, item, so the last D1 item sits
                // under the D2 header unless the input is grouped by day.
                if (isShowHeader && !seenDays.contains(lastModifiedDay)) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 3;
                    imageBean.imageBean = list.get(i);
                    // The header and the row share one MediumBean, and its lastModifiedDay is
                    // overwritten with the computed label, which changes the caller's list.
                    imageBean.imageBean.lastModifiedDay = lastModifiedDay;
                    arrayList.add(imageBean);
                    seenDays.add(lastModifiedDay);
                }

                ImageBean bean = new ImageBean();
                bean.showType = 1;
                if (disabledPaths.size() > 0 && disabledPaths.contains(list.get(i).path)) {
                    bean.isShowSelectIcon = false;
                } else {
                    bean.isShowSelectIcon = true;
                }
                bean.imageBean = list.get(i);
                bean.imageBean.lastModifiedDay = lastModifiedDay;
                // stringList must not be null; each row runs one linear contains check on it.
                if (stringList.contains(list.get(i).path)) {
                    bean.isSelect = true;
                } else {
                    bean.isSelect = false;
                }
                arrayList.add(bean);
            }
        }
        return arrayList;
    }

    /**
     * Create selectable list
     *
     * @param list       media items
     * @param storiesSet paths that are already selected
     * @return select list
     */
    public final ArrayList<ImageBean> buildSelectItems(List<MediumBean> list, List<String> storiesSet) {
        if (ListUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        // A local set shadows the disabledPaths field here, so the field's contents don't affect
        // this method.
        StoryListHolder holder = StoryListHolder.instance;
        boolean hasStories = holder.items.size() > 0;
        HashSet<String> disabledPaths = new HashSet<>();
        if (hasStories) {
            disabledPaths.addAll((java.util.List) holder.items);
        }
        ArrayList<ImageBean> result = new ArrayList<>();
        // seenDays is cleared even though this method builds no headers, so the previous
        // buildWithHeaders state is lost.
        seenDays.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageBean bean = new ImageBean();
            bean.showType = 1;
            bean.imageBean = list.get(i);
            if (disabledPaths.contains(list.get(i).path)) {
                bean.isShowSelectIcon = false;
            } else {
                bean.isShowSelectIcon = true;
            }
            // A row is selected exactly when its path is in storiesSet; every input item becomes a
            // row, and there is no day-label filter.
            if (storiesSet.contains(bean.imageBean.path)) {
                bean.isSelect = true;
            } else {
                bean.isSelect = false;
            }
            result.add(bean);
        }
        return result;
    }

}
