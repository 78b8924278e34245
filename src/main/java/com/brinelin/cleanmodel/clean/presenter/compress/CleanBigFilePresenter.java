/*
 * Turns a list of media items into a flat, day-grouped list for display and keeps each day
 * header's selection in step with its entries. groupByDay builds the flat list and fills
 * groupsByDay, which the view model later reads to flip a whole day. toggleGroup reflects a single
 * entry change onto its header, and getSelectedPaths collects the paths of selected entries.
 * groupByDay clears both maps on every call and must run before any day lookup.
 */
package com.brinelin.cleanmodel.clean.presenter.compress;

import app.dispatch.AppUtils;

import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanBigFilePresenter extends BasePresenter<recreate.RecreateAware> {
    /**
     * Marks the days already seen during groupByDay; only its null check is read, and the stored
     * time value is not used in this class.
     */
    public final HashMap<String, Long> sizeByDay = new HashMap<>();
    public final HashMap<String, List<ImageBean>> groupsByDay = new HashMap<>();
    /** The same day groups, under the name the screen's select-all reads. */
    public final HashMap<String, List<ImageBean>> groupMap = groupsByDay;

    public static void toggleGroup(ImageBean old, List<ImageBean> list, int pos) {
        boolean oldSelect = old.isSelect;
        list.get(pos).isSelect = !oldSelect;
        int size = 0;
        int catePos = 0;
        int selected = 0;
        // Scans for rows of the clicked entry's day, counting all of them (header included) and
        // the selected ones, and stops at the first row of another day once the run has begun, so
        // each day's rows must be contiguous.
        for (int i = 0; i < list.size(); i++) {
            ImageBean imageBean = list.get(i);
            if (imageBean != null) {
                if (imageBean.imageBean != null) {
                    if (imageBean.imageBean.lastModifiedDay != null) {
                        if (TextUtils.equals(imageBean.imageBean.lastModifiedDay, old.imageBean.lastModifiedDay)) {
                            if (imageBean.showType == 8) {
                                catePos = i;
                            }
                            if (imageBean.isSelect) {
                                selected++;
                            }
                            size++;
                        } else {
                            if (size > 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The day header follows the selection state of its entries
        if (selected < size - 1) {
            list.get(catePos).isSelect = false;
        } else {
            if (oldSelect) {
                list.get(catePos).isSelect = false;
            } else {
                list.get(catePos).isSelect = true;
            }
        }
    }

    public final List<String> getSelectedPaths(List<ImageBean> list) {
        List<String> l = new ArrayList<>();
        // The list is cast, so callers must pass an ArrayList; header rows are skipped.
        ArrayList<ImageBean> items = (ArrayList<ImageBean>) list;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).showType == 1) {
                if (items.get(i).isSelect)
                    l.add(items.get(i).imageBean.path);
            }
        }
        return l;
    }

    public final List<ImageBean> groupByDay(List<MediumBean> list, boolean isCate) {
        sizeByDay.clear();
        groupsByDay.clear();
        List<ImageBean> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String lastModifiedDay = list.get(i).lastModifiedDay;
            // An item without a day label gets one formatted from lastModified and written back
            // onto the item, so later calls and toggleGroup see the same key.
            if (TextUtils.isEmpty(lastModifiedDay)) {
                int zero = DateTimeUtil.ZERO;
                lastModifiedDay = AppUtils.formatDateEnglish(list.get(i).lastModified, "MMMM d,yyyy");
                list.get(i).lastModifiedDay = lastModifiedDay;
            }
            if (!TextUtils.isEmpty(lastModifiedDay)) {
                // The first item of each day emits a header row that carries that item and sits
                // before it, and it starts that day's group with the header.
                if (sizeByDay.get(lastModifiedDay) == null) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 8;
                    imageBean.isSelect = isCate;
                    imageBean.imageBean = list.get(i);
                    temp.add(imageBean);
                    sizeByDay.put(lastModifiedDay, System.currentTimeMillis());
                    List<ImageBean> l = new ArrayList<>();
                    l.add(imageBean);
                    groupsByDay.put(lastModifiedDay, l);
                }
                ImageBean imageBean = new ImageBean();
                imageBean.showType = 1;
                // Headers and entries start with the same selection state, given by isCate.
                imageBean.isSelect = isCate;
                imageBean.imageBean = list.get(i);
                if (groupsByDay.get(lastModifiedDay) != null) {
                    groupsByDay.get(lastModifiedDay).add(imageBean);
                }
                temp.add(imageBean);
            }
        }
        return temp;
    }
}
