/*
 * Turns lists of media records into ImageBean rows for a grid, where showType 1 marks an item row
 * and showType 3 a date header row. The four synchronized grouping methods share one pattern:
 * clear paths, collect every input path, set flush from PrivateDataUtil.diffLists of the new paths
 * against paths as it stands after the clear, then store the new paths. Callers read flush
 * afterwards, and an empty input leaves it at its previous value. The headers method also refills
 * the static magesItem, so every instance shares that list.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import app.dispatch.AppUtils;

import app.editor.support.PrivateDataUtil;

import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MeduimListPresenter extends BasePresenter {
    /**
     * Paths from the latest grouping call; each grouping method clears and refills it, so it holds
     * only one call's input.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    /**
     * Starts true; grouping calls change it only when their input is non-empty, setting false when
     * diffLists returns an empty list and true otherwise.
     */
    public boolean flush = true;
    /**
     * Day keys that already got a header row in the current call of toGroupListWithHeaders or
     * toRecycleGroupList; both clear it first.
     */
    public final ArrayList<String> headDays = new ArrayList<>();
    /**
     * Maps a formatted date to its DateTimeUtil.trimCoordinate value, filled only when not sorting
     * by date; nothing here removes entries, so it grows with each distinct date seen.
     */
    public final HashMap<String, String> mapCountryName = new HashMap<>();

    /**
     * Static, so shared by all presenters; toGroupListWithHeaders clears it and adds only its item
     * rows, never headers.
     */
    public static final ArrayList<ImageBean> magesItem = new ArrayList<>();


    /**
     * The HashSet drops duplicates and does not keep the input order. Above 500 distinct items,
     * emission moves to Schedulers.io(); smaller sets emit on the subscribing thread.
     */
    public static io.reactivex.internal.operators.observable.ObservableMap createObservable(List medias) {
        // A null list throws from the HashSet constructor, and an empty one yields a flow that
        // completes without items.
        Set mediaSet = new HashSet<>(medias);
        Observable flow;
        if (mediaSet.size() > 500) {
            flow = Observable.fromIterable(mediaSet).subscribeOn(Schedulers.io());
        } else {
            flow = Observable.fromIterable(mediaSet);
        }
        // Every element passes through this FormatCallbacks instance as the map function; nothing
        // runs until the returned ObservableMap is subscribed.
        com.applovin.impl.FormatCallbacks flowableTransformer = new com.applovin.impl.FormatCallbacks(17);
        return new io.reactivex.internal.operators.observable.ObservableMap<>(flow, flowableTransformer);
    }

    /**
     * Sets isFavorite on each image whose wrapped path appears in the list and never resets it, so
     * images dropped from the list stay marked. Each contains call scans the list, so cost grows
     * with images times paths.
     */
    public static void markFavorites(ArrayList<ImageBean> images, List<String> stringArrayList) {
        for (int i = 0; i < images.size(); i++) {
            if (stringArrayList.contains(images.get(i).imageBean.path)) {
                ImageBean image = images.get(i);
                image.isFavorite = true;
            }
        }
    }

    /**
     * For timeFrame 1 the window is the 30 days ending at DateTimeUtil.timestampMonthsFromNow(-1);
     * for any other value it is the 30 days centred on the timestamp for -timeFrame, 15 days on
     * each side. The 30-day product needs the L suffix, since 3600000 * 24 * 30 is 2,592,000,000,
     * above the int limit, while the 15-day 1,296,000,000 fits.
     */
    public final Long[] getTimeRange(int timeFrame) {
        boolean bool = timeFrame == 1;
        if (bool) {
            long calcueMonthMillSecond = DateTimeUtil.timestampMonthsFromNow(-timeFrame);
            return new Long[]{calcueMonthMillSecond - 3600000L * 24 * 30, calcueMonthMillSecond};
        }
        long calcueMonthMillSecond = DateTimeUtil.timestampMonthsFromNow(-timeFrame);
        return new Long[]{calcueMonthMillSecond - 3600000 * 24 * 15, calcueMonthMillSecond + 3600000 * 24 * 15};
    }

    /**
     * Wraps each record as an item row with no headers. When a record's lastModifiedDay is empty,
     * the date formatted as MMMM d,yyyy from lastModified is written back onto the input bean, so
     * the caller's objects change.
     */
    public final synchronized List<ImageBean> toGroupList(List<MediumBean> mediaList) {
        ImageBean imageBean;
        ArrayList<String> pathList = new ArrayList<>();
        paths.clear();
        List<ImageBean> imageBeanList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            MediumBean medium = mediaList.get(i);
            String date = medium.lastModifiedDay;
            imageBean = new ImageBean();
            imageBean.showType = 1;
            imageBean.imageBean = mediaList.get(i);
            pathList.add(medium.path);
            if (TextUtils.isEmpty(date)) {
                long totalProcessTime = medium.lastModified;
                int style = DateTimeUtil.ZERO;
                date = AppUtils.formatDateEnglish(totalProcessTime, "MMMM d,yyyy");
                imageBean.imageBean.lastModifiedDay = date;
            }
            imageBeanList.add(imageBean);
        }
        // diffLists runs against paths after the clear above, so the new paths are compared with
        // an empty list; an empty input skips this block and keeps the old flush.
        if (ListUtil.isNotEmpty(pathList)) {
            if (!ListUtil.isNotEmpty(PrivateDataUtil.diffLists(pathList, paths))) {
                flush = false;
            } else {
                flush = true;
            }
        }
        paths.addAll(pathList);
        return imageBeanList;
    }

    /**
     * Plain one-to-one wrap into item rows; it is not synchronized and leaves paths and flush
     * untouched.
     */
    public final List<ImageBean> toImageBeanList(List<MediumBean> mediaList, boolean
            showFooter) {
        List<ImageBean> imageBeanList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.showType = 1;
            imageBean.imageBean = mediaList.get(i);
            imageBeanList.add(imageBean);
        }
        return imageBeanList;
    }

    /**
     * Copies each Medium into a new MediumBean, so the input is not modified. The computed date
     * only decides whether a row is made: a record whose date is still empty after formatting gets
     * no row, yet its path still counts toward flush.
     */
    public final synchronized ArrayList<ImageBean> toGroupListByDate
            (List<Medium> mediaList) {
        ArrayList<ImageBean> imageBeanList;
        ArrayList<String> pathList = new ArrayList<>();
        paths.clear();
        String date;
        imageBeanList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            date = mediaList.get(i).lastModifiedDay;
            if (TextUtils.isEmpty(date)) {
                long totalProcessTime = mediaList.get(i).lastModified;
                int style = DateTimeUtil.ZERO;
                date = AppUtils.formatDateEnglish(totalProcessTime, "MMMM d,yyyy");
            }
            pathList.add(mediaList.get(i).path);
            if (!TextUtils.isEmpty(date)) {
                ImageBean imageBean = new ImageBean();
                imageBean.showType = 1;
                MediumBean image = new MediumBean();
                image.type = mediaList.get(i).type;
                image.path = mediaList.get(i).path;
                image.originalPath = mediaList.get(i).originalPath;
                image.size = mediaList.get(i).size;
                // The copy keeps the source lastModifiedDay, which may be empty even when a date
                // was formatted above.
                image.lastModifiedDay = mediaList.get(i).lastModifiedDay;
                image.lastModified = mediaList.get(i).lastModified;
                image.filename = mediaList.get(i).filename;
                image.parentPath = mediaList.get(i).parentPath;
                image.parent = mediaList.get(i).parentPath;
                imageBean.imageBean = image;
                imageBeanList.add(imageBean);
            }
        }
        if (ListUtil.isNotEmpty(pathList)) {
            if (!ListUtil.isNotEmpty(PrivateDataUtil.diffLists(pathList, paths))) {
                flush = false;
            } else {
                flush = true;
            }
        }
        paths.addAll(pathList);
        return imageBeanList;
    }


    /**
     * Item rows keep input order, and when showHeaders is true a header row goes before the first
     * item of each new day key. The key is the formatted date when mFileSortByDate is true, else
     * its trimCoordinate value. Because headDays spans the whole call, a day that reappears later
     * gets no second header, so input should arrive grouped by day. Example with showHeaders true
     * and days A, A, B: header A, item, item, header B, item.
     */
    public final synchronized ArrayList<ImageBean> toGroupListWithHeaders(List<MediumBean> mediaList, boolean
            mFileSortByDate, boolean showHeaders) {
        ArrayList<ImageBean> imageBeanList;
        ArrayList<String> pathList = new ArrayList<>();
        paths.clear();
        String date;
        headDays.clear();
        imageBeanList = new ArrayList<>();
        magesItem.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            date = mediaList.get(i).lastModifiedDay;
            if (TextUtils.isEmpty(date)) {
                long totalProcessTime = mediaList.get(i).lastModified;
                int style = DateTimeUtil.ZERO;
                date = AppUtils.formatDateEnglish(totalProcessTime, "MMMM d,yyyy");
            }

            if (!mFileSortByDate) {
                // Filled before the lookup below, so the map always has an entry for this date
                // when not sorting by date.
                mapCountryName.put(date, DateTimeUtil.trimCoordinate(date));
            }
            pathList.add(mediaList.get(i).path);
            String day = mFileSortByDate ? date : mapCountryName.get(date);
            if (!TextUtils.isEmpty(day)) {
                // The header row wraps the same MediumBean as the item row that follows, and
                // setting lastModifiedDay here changes the caller's bean.
                if (showHeaders && !headDays.contains(day)) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 3;
                    imageBean.headDayShowType = mFileSortByDate ? 3 : 10;
                    imageBean.imageBean = mediaList.get(i);
                    imageBean.imageBean.lastModifiedDay = date;
                    imageBeanList.add(imageBean);
                    headDays.add(day);
                }
                ImageBean imageBean = new ImageBean();
                imageBean.showType = 1;
                imageBean.imageBean = mediaList.get(i);
                imageBean.headDayShowType = mFileSortByDate ? 3 : 10;
                imageBeanList.add(imageBean);
                // Only item rows reach magesItem, so its indices differ from imageBeanList
                // whenever headers were added.
                magesItem.add(imageBean);
            }
        }
        if (ListUtil.isNotEmpty(pathList)) {
            if (!ListUtil.isNotEmpty(PrivateDataUtil.diffLists(pathList, paths))) {
                flush = false;
            } else {
                flush = true;
            }
        }
        paths.addAll(pathList);
        return imageBeanList;
    }


    /**
     * Groups by the deletion timestamp deleteTS rather than lastModified and always adds headers,
     * with addRecycleDay set on both header and item rows. Header rows write the formatted date
     * into the caller's bean. Example: deleteTS values on days X, X, Y give header X, item, item,
     * header Y, item.
     */
    public final synchronized ArrayList<ImageBean> toRecycleGroupList(List<MediumBean> mediaList) {
        ArrayList<ImageBean> imageBeanList;
        ArrayList<String> pathList = new ArrayList<>();
        paths.clear();
        headDays.clear();
        imageBeanList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            long totalProcessTime = mediaList.get(i).deleteTS;
            int style = DateTimeUtil.ZERO;
            String date = AppUtils.formatDateEnglish(totalProcessTime, "MMMM d,yyyy");
            pathList.add(mediaList.get(i).path);
            // An empty formatter result makes day empty, so the record gets no row while its path
            // still feeds flush.
            String day = TextUtils.isEmpty(date) ? "" : date;
            if (!TextUtils.isEmpty(day)) {
                if (!headDays.contains(day)) {
                    ImageBean headImageBean = new ImageBean();
                    headImageBean.showType = 3;
                    headImageBean.addRecycleDay = day;
                    headImageBean.imageBean = mediaList.get(i);
                    headImageBean.imageBean.lastModifiedDay = date;
                    imageBeanList.add(headImageBean);
                    headDays.add(day);
                }
                ImageBean imageBean = new ImageBean();
                imageBean.showType = 1;
                imageBean.addRecycleDay = day;
                imageBean.imageBean = mediaList.get(i);
                imageBeanList.add(imageBean);
            }
        }
        if (ListUtil.isNotEmpty(pathList)) {
            if (!ListUtil.isNotEmpty(PrivateDataUtil.diffLists(pathList, paths))) {
                flush = false;
            } else {
                flush = true;
            }
        }
        paths.addAll(pathList);
        return imageBeanList;
    }


}
