/*
 * Turns media records into ImageBean grid rows with showType 1. It builds lists for media, trash
 * and private-vault items, a one-file list, and a list grouped by day. The media, trash and
 * private builders share paths and changed: each clears paths, runs diffLists over the new paths,
 * sets changed from the result and then refills paths. The instance methods are synchronized, so
 * these builders don't interleave on the shared fields. Favorite flags come from a path list
 * passed in, or, in groupByDate, from database counts and queries.
 */
package gallery.photogallery.pictures.vault.album.presenter;

import app.dispatch.AppUtils;

import app.dispatch5.PathUtil;

import android.text.TextUtils;

import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.room.bean.PrivateMediumBean;
import com.selvovan.util.DateTimeUtil;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

public class MediumPreviewPresenter extends BasePresenter {

    /**
     * Holds exactly the paths of the last media, trash or private build, duplicates included,
     * because each builder clears it first and then adds the new list.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    /**
     * Starts true and is reassigned only when a builder's collected path list is non-empty, so an
     * empty input keeps the earlier value.
     */
    public volatile boolean changed = true;

    /**
     * Build image bean list from Local Media
     *
     * @return Image Bean list
     */
    public static ArrayList<ImageBean> toImageBeans(List<MediumBean> list, List<String> list2) {
        ArrayList<ImageBean> arrayList = new ArrayList();
        // With an empty favorites list no item is marked, and the per-item contains check is
        // skipped.
        boolean isFavoriteList = ListUtil.isNotEmpty(list2);
        for (int i = 0; i < list.size(); i++) {
            // Overwrites parentPath on the caller's own MediumBean objects, so the input list
            // changes as a side effect.
            list.get(i).parentPath = PathUtil.getParentPath(list.get(i).path);
            ImageBean info = new ImageBean();
            info.showType = 1;
            info.imageBean = list.get(i);
            if (isFavoriteList && list2.contains(list.get(i).path)) {
                info.isFavorite = true;
            }
            arrayList.add(info);
        }
        return arrayList;
    }

    /**
     * Convert private medium bean to basic image bean
     *
     * @param bean  private medium bean
     * @param bean1 imageBean
     */
    public static void convertPrivateToImage(PrivateMediumBean bean, ImageBean bean1) {
        // Copies the fields into a fresh MediumBean, mapping progressDuration to
        // videoLastProgress; fields not listed keep MediumBean's defaults.
        MediumBean mediumBean = new MediumBean();
        mediumBean.path = bean.path;
        mediumBean.type = bean.type;
        mediumBean.filename = bean.filename;
        mediumBean.takenTime = bean.takenTime;
        mediumBean.videoDuration = bean.videoDuration;
        mediumBean.videoLastProgress = bean.progressDuration;
        mediumBean.lastModified = bean.lastModified;
        mediumBean.lastModifiedDay = bean.lastModifiedDay;
        mediumBean.size = bean.size;
        mediumBean.originalPath = bean.originalPath;
        // Replaces bean1's imageBean and leaves its showType and flags as the caller set them.
        bean1.imageBean = mediumBean;
    }


    /**
     * Create media list
     *
     * @param list media items
     * @return media list
     */
    public final synchronized ArrayList<ImageBean> buildMediumList(List<MediumBean> list, List<String> list2) {
        // Despite its name this is a list, so duplicate paths stay in it and then in paths.
        ArrayList<String> localSet = new ArrayList();
        paths.clear();
        ArrayList<ImageBean> arrayList = new ArrayList();
        boolean isFavoriteList = ListUtil.isNotEmpty(list2);
        for (int i = 0; i < list.size(); i++) {
            localSet.add(list.get(i).path);
            ImageBean info = new ImageBean();
            info.showType = 1;
            info.imageBean = list.get(i);
            if (isFavoriteList && list2.contains(list.get(i).path)) {
                info.isFavorite = true;
            }
            arrayList.add(info);
        }

        // check changed
        if (ListUtil.isNotEmpty(localSet)) {
            List<String> diffs = PrivateDataUtil.diffLists(localSet, paths);
            changed = ListUtil.isNotEmpty(diffs);
        }
        paths.addAll(localSet);
        return arrayList;
    }

    /**
     * Build List from directly path
     *
     * @param path path
     * @return result list
     */
    public final synchronized ArrayList<ImageBean> loadFileItem(String path) {
        ArrayList<ImageBean> imageBeanArrayList = new ArrayList();
        // An unreadable path yields an empty list rather than null, so callers can always iterate
        // the result.
        if (!MediaFileUtils.isPathReadable(path)) {
            return imageBeanArrayList;
        }
        File file = new File(path);
        ImageBean info = new ImageBean();
        info.showType = 1;
        // Only the type, path fields, modification time, day label and the three name fields below
        // are set; size, takenTime and the video fields keep their defaults.
        MediumBean data = new MediumBean();
        data.type = PathUtil.getMediaType(path);
        data.path = path;
        data.originalPath = path;
        // File.lastModified returns 0 when the file is missing or an I/O error occurs, and that 0
        // then feeds the day label.
        long time = file.lastModified();
        data.lastModified = time;
        int zone = DateTimeUtil.ZERO;
        data.lastModifiedDay = AppUtils.formatDateEnglish(time, "");
        data.filename = MediaFileUtils.getParentPath(path);
        data.parentPath = MediaFileUtils.getParentPath(path);
        data.parent = MediaFileUtils.getParentPath(path);
        info.imageBean = data;
        imageBeanArrayList.add(info);
        return imageBeanArrayList;
    }


    /**
     * Trash rows take their day label from deleteTS. An item whose label formats to empty gets no
     * row, yet its path is still recorded in paths.
     */
    public final synchronized ArrayList<ImageBean> buildTrashList(List<MediumBean> list) {
        ArrayList<String> pathList = new ArrayList<>();
        paths.clear();
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int zone = DateTimeUtil.ZERO;
            String lastModifiedDay = AppUtils.formatDateEnglish(list.get(i).deleteTS, "");
            pathList.add(list.get(i).path);
            if (!TextUtils.isEmpty(lastModifiedDay)) {
                ImageBean bean = new ImageBean();
                bean.showType = 1;
                bean.imageBean = list.get(i);
                imageBeans.add(bean);
            }
        }
        // check changed
        if (ListUtil.isNotEmpty(pathList)) {
            List<String> diffs = PrivateDataUtil.diffLists(pathList, paths);
            changed = ListUtil.isNotEmpty(diffs);
        }
        paths.addAll(pathList);
        return imageBeans;
    }

    /**
     * Group list by date
     *
     * @param list        folder items
     * @param lastModIsMs group by the full day label when true, else by the trimmed label
     * @return grouping list
     */
    public final synchronized ArrayList<ImageBean> groupByDate(List<MediumBean> list, int folderId, HashMap<String, String> lastModifiedDayCacheMap, boolean lastModIsMs) {
        Logger.log(3, CommonHelper.decodeString("", ""));
        ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();

        // When folderId is 0 the favorites are counted across everything; otherwise only for that
        // album. A zero count skips the path query below.
        int favoriteNum = 0;
        if (folderId == 0) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            favoriteNum = AppDatabase.Holder.INSTANCE.musicDao().countAll();
        } else {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            favoriteNum = AppDatabase.Holder.INSTANCE.musicDao().countByAlbum(folderId);
        }
        boolean isFavorite = favoriteNum > 0;

        List<String> pathList = new ArrayList<>();
        if (isFavorite) {
            if (folderId == 0) {
                pathList = AppDatabase.Holder.INSTANCE.musicDao().allFavoritePaths();
            } else {
                pathList = AppDatabase.Holder.INSTANCE.musicDao().favoritePathsByAlbum(folderId);
            }
        }
        // dayList maps each group key to its items in input order, while data keeps only the first
        // item seen for each key as that group's representative.
        HashMap<String, List<MediumBean>> dayList = new HashMap<>();
        ArrayList<MediumBean> data = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            String lastModifiedDay;
            // Fill in a missing day label from the modification time
            if (list.get(j).lastModifiedDay == null) {
                int zone = DateTimeUtil.ZERO;
                list.get(j).lastModifiedDay = AppUtils.formatDateEnglish(list.get(j).lastModified, "");
            }
            lastModifiedDay = list.get(j).lastModifiedDay;


            // Cache the trimmed label of each day label
            String trimmedDate = lastModifiedDayCacheMap.get(lastModifiedDay);
            // The cache map belongs to the caller and outlives this call, so each distinct day
            // label is trimmed at most once across calls.
            if (trimmedDate == null) {
                trimmedDate = DateTimeUtil.trimCoordinate(lastModifiedDay);
                lastModifiedDayCacheMap.put(lastModifiedDay, trimmedDate);
            }
            // Example: items A(D1), B(D2), C(D1) give dayList {D1:[A,C], D2:[B]} and data [A,B].
            final String keyDate = lastModIsMs ? lastModifiedDay : trimmedDate;
            if (dayList.get(keyDate) == null) {
                List<MediumBean> infos = new ArrayList<>();
                infos.add(list.get(j));
                dayList.put(keyDate, infos);
                data.add(list.get(j));
            } else {
                dayList.get(keyDate).add(list.get(j));
            }
        }


        //sort time
        Collections.sort(data, new androidx.room.util.NewestFirstComparator(1));

        for (int i = 0; i < data.size(); i++) {
            // The lookup key must match the grouping key, so with lastModIsMs false the trimmed
            // label is read back from the cache filled above.
            final String curIndex = lastModIsMs ? data.get(i).lastModifiedDay : lastModifiedDayCacheMap.get(data.get(i).lastModifiedDay);
            List<MediumBean> infos = dayList.get(curIndex);
            ImageBean timeBean = new ImageBean();
            timeBean.showType = 3;
            timeBean.imageBean = infos.get(0);
            for (int j = 0; j < infos.size(); j++) {
                ImageBean bean = new ImageBean();
                bean.showType = 1;
                bean.imageBean = infos.get(j);
                // Each favorite check is a linear scan of pathList, done only when the count was
                // positive and the list is non-empty.
                if (isFavorite && ListUtil.isNotEmpty(pathList) && pathList.contains(infos.get(j).path)) {
                    bean.isFavorite = true;
                }
                imageBeanArrayList.add(bean);
            }
        }
        return imageBeanArrayList;
    }

    /**
     * Follows buildTrashList's flow for vault items. Only items with a non-empty lastModifiedDay
     * become rows, each converted by convertPrivateToImage, while every path still goes into
     * paths.
     */
    public final synchronized ArrayList<ImageBean> buildPrivateList(List<PrivateMediumBean> list) {
        ArrayList<String> localSet = new ArrayList<>();
        paths.clear();
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String lastModifiedDay = list.get(i).lastModifiedDay;
            localSet.add(list.get(i).path);
            if (!TextUtils.isEmpty(lastModifiedDay)) {
                ImageBean bean = new ImageBean();
                bean.showType = 1;
                convertPrivateToImage(list.get(i), bean);
                imageBeans.add(bean);
            }
        }
        // check changed
        if (ListUtil.isNotEmpty(localSet)) {
            List<String> diffs = PrivateDataUtil.diffLists(localSet, paths);
            changed = ListUtil.isNotEmpty(diffs);
        }
        paths.addAll(localSet);
        return imageBeans;
    }
}
