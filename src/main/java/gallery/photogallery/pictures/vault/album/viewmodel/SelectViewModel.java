/*
 * Backs the media picker. It loads all media, the favourite folder list, or one folder's contents.
 * It keeps the user's picks in selectedMap keyed by media path and publishes results through
 * LiveData fields. setSource is the entry point. Loads run as RxJava chains on the io scheduler or
 * on a private single-thread executor, and each subscription goes into the composite disposable.
 * onDestroy clears the selection and shuts that executor down. The static buildDirectoryList turns
 * DirectoryBeans into folder rows, placing merged, pinned and favourite rows on top.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;


import app.media.query.FavoriteDao;



import app.async2.MediaListLoader;

import app.dispatch5.PathUtil;

import prefs.PreferenceStore;

import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediaSelectionHandler;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder;
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean;
import gallery.photogallery.pictures.vault.album.databinding.ImageListSelelctBinding;
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class SelectViewModel extends BaseViewModel<SelectPresenter> {

    public static final String TAG = CommonHelper.decodeString("","");
    public static final String KEY_ALL = CommonHelper.decodeString("","");
    public static final String KEY_FAVORITE = CommonHelper.decodeString("","");
    public int albumType;
    public EditModeModel editModel;
    public int listType;
    public MutableLiveData<List<ImageBean>> allImagesLive;
    public MutableLiveData<List<ImageBean>> resultLive;
    public int loadCount = 0;
    /**
     * Starts at zero rather than null, so observers get a number before any count is posted.
     */
    public final MutableLiveData<Integer> countLive = new MutableLiveData<>(Integer.valueOf(0));
    public int viewType = 7;
    public String lastQuery = "";
    /**
     * Picks keyed by media path. The LinkedHashMap keeps selection order, and a repeated path
     * keeps a single entry.
     */
    public final LinkedHashMap<String, ImageBean> selectedMap = new LinkedHashMap<>();
    public final MutableLiveData<List<ImageBean>> dataLive = new MutableLiveData<>();
    public String lastKey = "";
    // The video picker's open folder page.
    public int currentPosition;
    public int showType;
    public String parentPath;
    public final MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();


    public LinkedHashSet pendingSet = new LinkedHashSet<>();

    /**
     * Pairs an image list with a title; both are stored exactly as passed.
     */
    public static final class ImageListHolder {
        public final List<ImageBean> images;
        public final String title;

        public ImageListHolder(List<ImageBean> images, String title) {
            this.images = images;
            this.title = title;
        }
    }

    public MutableLiveData<List<ImageBean>> pendingList = new MutableLiveData<>();

    /** The picker's folder list, as the folder loader posts it. */
    public final MutableLiveData getImageListData() {
        return pendingList;
    }

    public final int getSelectedPosition() {
        return currentPosition;
    }

    public final void setSelectedPosition(int position) {
        currentPosition = position;
    }

    /**
     * Runs SelectByDayTask on this view model's single-thread scheduler, so cache updates execute
     * one at a time in submission order. Results are delivered on the main thread.
     */
    public final void updateCache(String path, List list, boolean refresh) {
        getCompositeDisposable().add(new ObservableCreate<>(
                        new SelectByDayTask(this, list, path, refresh))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaTaskDispatcher(8),
                 new SwitchableTask(10),
                        Functions.EMPTY_ACTION));
    }

    public SelectViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
    }

    /**
     * Returns folder rows in this order: the showType 7 row, the showType 4 favourite row, pinned
     * rows, the merged row, then the remaining folders in input order. The favourite row appears
     * only when selectedFolderId is positive and favourites exist. Any exception yields an empty
     * list instead of a partial one.
     */
    public static ArrayList buildDirectoryList(int selectedFolderId, int listType, List<DirectoryBean> list) {
        try {
            // whatsapp folder
            String parent_path = "";
            ArrayList<ImageBean> rootFileWithExtensionList = new ArrayList<>();
            ArrayList<DirectoryBean> whatsAppPathList = new ArrayList<>();
            int firstWhatsAppIndex = -1;
            int whatsAppImageCount = 0;
            for (int index = 0; index < list.size(); index++) {
                DirectoryBean directory = list.get(index);
                ImageBean directoryItem = new ImageBean();
                directoryItem.showType = 2;
                directoryItem.directoryBean = list.get(index);
                // Folders with a positive count whose parent passes PathUtil.isValidParent are
                // taken out and summed. Empty ones stay as ordinary rows. For example, A(3), B(0)
                // and C(5) all passing, with D not passing, give a merged row with count 8, and
                // the list becomes merged, B, D.
                if (directory.count > 0 && PathUtil.isValidParent(directoryItem.directoryBean.parentPath)) {
                    if (firstWhatsAppIndex < 0) {
                        firstWhatsAppIndex = index;
                    }
                    whatsAppImageCount += list.get(index).count;
                    whatsAppPathList.add(list.get(index));
                } else {
                    rootFileWithExtensionList.add(directoryItem);
                }
            }
            String json = "";
            if (firstWhatsAppIndex >= 0 && ListUtil.isNotEmpty(whatsAppPathList)) {
                // The first grouped DirectoryBean is reused for the merged row. That input bean
                // itself therefore gets the summed count, the decoded name, isWhatsApp and
                // parent_path as its path.
                DirectoryBean whatsAppDirectory = whatsAppPathList.get(0);
                whatsAppDirectory.count = whatsAppImageCount;
                whatsAppDirectory.folderName = CommonHelper.decodeString("","");
                whatsAppDirectory.isWhatsApp = true;
                whatsAppDirectory.path = parent_path;
                ImageBean whatsAppBean = new ImageBean();
                whatsAppBean.showType = 9;
                whatsAppBean.directoryBean = whatsAppDirectory;
                rootFileWithExtensionList.add(0, whatsAppBean);
            }

            ArrayList<ImageBean> topImageList = new ArrayList<>();
            // Only runs when the story table lists pinned paths. Rows whose parentPath is listed
            // move to topImageList in encounter order. A showType 4 row, if present, is moved
            // after them. A row without a directoryBean stops the scan, leaving later rows
            // unpinned.
            List<String> storyPinnedList = AppDatabase.DatabaseHolder.instance.storyDao().listPinnedPaths();
            if (ListUtil.isNotEmpty(storyPinnedList)) {
                ImageBean pinnedBean = null;
                Iterator<ImageBean> it = rootFileWithExtensionList.iterator();
                while (it.hasNext()) {
                    ImageBean imageBean = it.next();
                    if (imageBean.showType == 4) {
                        imageBean.isTop = true;
                        it.remove();
                        pinnedBean = imageBean;
                        continue;
                    }
                    DirectoryBean directoryBean = imageBean.directoryBean;
                    if (directoryBean == null) break;
                    if (storyPinnedList.contains(directoryBean.parentPath)) {
                        imageBean.isTop = true;
                        topImageList.add(imageBean);
                        it.remove();
                    }
                }
                if (pinnedBean != null) {
                    topImageList.add(pinnedBean);
                }
            }

            // Pinned rows go in front of the merged and ordinary rows; with nothing pinned this
            // adds nothing.
            rootFileWithExtensionList.addAll(0, topImageList);

            if (selectedFolderId > 0) {
                // 有收藏的图片才加入文件夹里
                List<String> favoritePathList;
                // The favourite path query depends on listType. Type 15 uses the favourites
                // filter. Type 25 joins media with favorites for visible type-1 rows, newest
                // lastModified first. Any other type uses listPathsByType(1).
                if (listType == 15) {
                    favoritePathList = AppDatabase.DatabaseHolder.instance.musicDao().findPathsByKeyword(ViewFinder.createFilter(-1, true));
                } else if (listType == 25) {
                    FavoriteDao musicDao = AppDatabase.DatabaseHolder.instance.musicDao();
                    PreferenceStore.getBoolean("order_desc", true);
                    PrivateDataUtil.getSortColumn(true);
                    favoritePathList = musicDao.findPathsByKeyword(SwitchableTask.appendThree(new StringBuilder("select media.path FROM media INNER JOIN favorites ON (favorites.path = media.path or favorites.path = media.originalPath) ")
                            .append(" where media.isPrivate=0 and media.deleteTS=0 and (media.type=1)"),
                            " order by media.", "lastModified", " desc"));
                } else {
                    favoritePathList = AppDatabase.DatabaseHolder.instance.musicDao().listPathsByType(1);
                }
                // The first path becomes the row's cover path and the list size its count.
                if (ListUtil.isNotEmpty(favoritePathList)) {
                    String path3 = favoritePathList.get(0);
                    ImageBean favoriteBean = new ImageBean();
                    favoriteBean.showType = 4;
                    DirectoryBean favoriteDirectory = new DirectoryBean();
                    favoriteDirectory.path = path3;
                    favoriteDirectory.count = favoritePathList.size();
                    favoriteDirectory.parentName = CompatUtil.getString2(R.string.collect);
                    favoriteBean.directoryBean = favoriteDirectory;
                    rootFileWithExtensionList.add(0, favoriteBean);
                }
            }
            int favoriteCount;
            // The count for the top showType 7 row comes from a different tagDao query for each
            // listType, branching on the same values as above.
            if (listType == 15) {
                favoriteCount = AppDatabase.DatabaseHolder.instance.tagDao().countVisible();
            } else if (listType == 25) {
                favoriteCount = AppDatabase.DatabaseHolder.instance.tagDao().countAllVisible();
            } else {
                favoriteCount = AppDatabase.DatabaseHolder.instance.tagDao().countById(1);
            }
            Medium favoriteFirstBean = AppDatabase.DatabaseHolder.instance.tagDao().getMediumById(1);

            ImageBean imageBean = new ImageBean();
            imageBean.showType = 7;
            DirectoryBean favoriteDir = new DirectoryBean();
            favoriteDir.count = favoriteCount;
            // If getMediumById(1) finds nothing, the cover path falls back to json.
            favoriteDir.path = favoriteFirstBean != null ? favoriteFirstBean.path : json;
            favoriteDir.parentName = CompatUtil.getString2(R.string.top_already_collect);
            imageBean.directoryBean = favoriteDir;
            // Inserted last at index 0, so this row is always first in the returned list.
            rootFileWithExtensionList.add(0, imageBean);
            return rootFileWithExtensionList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 查询媒体列表
     */
    public final Observable queryMedia(int listType, int sourceType, String folderPath, boolean isRecent) {
        // A null folder yields one empty list at once without touching the database. Otherwise
        // nothing runs until subscription, and then PathQueryTask maps the path on the io
        // scheduler.
        if (folderPath == null) {
            return Observable.just(Collections.emptyList());
        }
        Observable<String> source = Observable.just(folderPath).subscribeOn(Schedulers.io());
        return new io.reactivex.internal.operators.observable.ObservableMap(source,
                new PathQueryTask(this, sourceType, listType, isRecent));
    }

    /**
     * Maps the paths of the current picks through MediaSelectionHandler on the io scheduler. For
     * listType 25, while selectedKeys is empty, it first adds the image paths of StoryListHolder's
     * items to selectedKeys and to the presenter's disabledPaths. After that, later calls skip
     * this step.
     */
    public final io.reactivex.internal.operators.observable.ObservableMap loadMainList(int listType, boolean isRecent) {
        List selectedList = (List) selectedMap.values().stream().map(bean -> bean.imageBean.path).collect(Collectors.toList());
        if (listType == 25 && selectedKeys.isEmpty()) {
            Set<String> excludeSet = new HashSet<>();
            for (StoryManageBean storyManageBean : (ArrayList<StoryManageBean>) (ArrayList) StoryListHolder.instance.items) {
                excludeSet.add(storyManageBean.getImagePath());
            }
            selectedKeys.addAll(excludeSet);
            ((SelectPresenter) this.presenter).disabledPaths.addAll(excludeSet);
        }

        return new io.reactivex.internal.operators.observable.ObservableMap(Observable.just(selectedList).observeOn(Schedulers.io()),
                new MediaSelectionHandler(this, listType, isRecent));
    }

    public final MutableLiveData<List<ImageBean>> pinnedLive = new MutableLiveData<>();

    public final MutableLiveData<List<ImageBean>> getAllLive() {
        if (this.allImagesLive == null) {
            this.allImagesLive = new MutableLiveData<>();
        }
        return this.allImagesLive;
    }

    public final MutableLiveData<List<ImageBean>> getResultLive() {
        if (this.resultLive == null) {
            this.resultLive = new MutableLiveData<>();
        }
        return this.resultLive;
    }

    /**
     * Filled by loadMainList for listType 25; as a set, repeated story paths collapse to one
     * entry.
     */
    public final HashSet<String> selectedKeys = new HashSet<>();

    /**
     * True only for a bean with a non-empty media path present in selectedMap; a bean without
     * imageBean never counts as selected.
     */
    public final boolean isSelected(ImageBean bean) {
        MediumBean media = bean.imageBean;

        return media != null && !TextUtils.isEmpty(media.path) && this.selectedMap.containsKey(bean.imageBean.path);
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        this.selectedMap.clear();
        executor.shutdownNow();
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The false flag means disposing a task does not interrupt the thread already running it.
     */
    public final ExecutorScheduler scheduler = new ExecutorScheduler(executor, false);

    public final ConcurrentHashMap<String, String> cacheMap = new ConcurrentHashMap<>();
    /**
     * Volatile, so a reset made on one thread is seen by loaders on other threads; loadMediaList
     * clears it before each new load.
     */
    public volatile WeakReference<List<ImageBean>> cachedImages = null;

    /**
     * Uses setValue, so it must be called on the main thread. Load type 18 goes to pinnedLive and
     * every other type to allImagesLive. Types 15 and 25 with a non-empty list are also stored in
     * DataCacheHolder.
     */
    public final void postResult(int loadType, List<ImageBean> list) {
        if (18 == loadType) {
            this.pinnedLive.setValue(list);
        } else {
            getAllLive().setValue(list);
        }
        if ((loadType == 15 || loadType == 25) && ListUtil.isNotEmpty(list)) {
            DataCacheHolder.getInstance().put(CommonHelper.decodeString("",""), list);
        }
    }

    /**
     * Drops the bean from selectedMap by path. For albumType 25 with an edit model, it also
     * removes the same bean from editModel.selectedItems. Any exception is printed and not thrown.
     */
    public final void removeBean(ImageBean bean) {
        try {
            MediumBean imageData = bean.imageBean;

            if (imageData != null && !TextUtils.isEmpty(imageData.path)) {
                this.selectedMap.remove(bean.imageBean.path);
            }
            if (this.albumType == 25 && this.editModel != null) {
                MediumBean editData = bean.imageBean;

                if (editData != null && !TextUtils.isEmpty(editData.path)) {
                    this.editModel.selectedItems.remove(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as removeBean for each item, in two passes, but an exception here propagates
     * to the caller.
     */
    public final void removeAll(ArrayList<ImageBean> imageList) {
        Iterator<ImageBean> it = imageList.iterator();
        while (it.hasNext()) {
            ImageBean bean = it.next();
            MediumBean imageData = bean.imageBean;

            if (imageData != null && !TextUtils.isEmpty(imageData.path)) {
                this.selectedMap.remove(bean.imageBean.path);
            }
        }
        if (this.albumType == 25 && this.editModel != null) {
            Iterator<ImageBean> editIterator = imageList.iterator();
            while (editIterator.hasNext()) {
                ImageBean editBean = editIterator.next();
                MediumBean editData = editBean.imageBean;

                if (editData != null && !TextUtils.isEmpty(editData.path)) {
                    this.editModel.selectedItems.remove(editBean);
                }
            }
        }
    }

    public String title;

    /**
     * Types 7 and 4 return their fixed keys; any other type returns the title stored by setSource,
     * or an empty string when none was set.
     */
    public final String getTitle() {
        if (this.listType == 7) {
            return KEY_ALL;
        }
        if (this.listType == 4) {
            return KEY_FAVORITE;
        }
        if (this.title == null) {
            return "";
        }
        return this.title;
    }

    /**
     * A null or empty list leaves the current selection untouched. Otherwise the selection is
     * replaced and beans without a path are dropped. A repeated path keeps its first position but
     * holds the last bean. The result is posted with postValue, so callers may be on any thread.
     */
    public final void cacheSelected(List<ImageBean> selectedList) {
        if (ListUtil.isEmpty(selectedList)) {
            return;
        }
        this.selectedMap.clear();
        for (ImageBean bean : selectedList) {
            MediumBean imageData = bean.imageBean;
            if (imageData != null && !TextUtils.isEmpty(imageData.path)) {
                this.selectedMap.put(bean.imageBean.path, bean);
            }
        }
        List<ImageBean> result = new ArrayList<>(this.selectedMap.values());
        getResultLive().postValue(result);
    }

    /**
     * Stores the type and id, then loads. Type 7 reloads all media, type 4 loads directories with
     * selected id 1, and any other type queries the folder id unless the id is empty. The query
     * type follows albumType: for example, 3 gives 2; 15, 2 and 25 give 1; anything else gives 0.
     */
    public final void setSource(int type, String id, boolean refresh) {
        this.listType = type;
        this.title = id;
        if (type == 7) {
            loadMediaList(this.albumType, refresh);
        } else if (type == 4) {
            loadDirectories(this.albumType, 1);
        } else if (!TextUtils.isEmpty(id)) {
            int albumType = this.albumType;
            int queryType = 0;
            if (albumType == 15 || albumType == 2 || albumType == 25) {
                queryType = 1;
            } else if (albumType == 3) {
                queryType = 2;
            }
            queryAndSubscribe(albumType, queryType, id, refresh);
        }
    }

    /**
     * ValueConsumer handles the results on the main thread, and SwitchableTask handles errors.
     */
    public final void queryAndSubscribe(int sourceType, int queryType, String folderPath, boolean isRecent) {
        Disposable queryDisp = queryMedia(sourceType, queryType, folderPath, isRecent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer(this, 0),
                        new SwitchableTask(10),
                        Functions.EMPTY_ACTION);
        this.getCompositeDisposable().add(queryDisp);
    }

    /**
     * With no observeOn, MediaListLoader's results reach their handler on an io thread, not the
     * main thread.
     */
    public final void loadDirectories(int sourceType, int selectedId) {
        this.getCompositeDisposable().add(new ObservableCreate<>(new MediaListLoader(sourceType, selectedId, this))
                .subscribeOn(Schedulers.io())
                .subscribe(new SwitchableTask(11), new SwitchableTask(10), Functions.EMPTY_ACTION));
    }

    /**
     * Resets listType to 7 and drops the cached image reference before starting.
     * ListResultConsumer then takes the list on the main thread, and DataCallback takes any error.
     */
    public final void loadMediaList(int loadType, boolean isRecent) {
        this.albumType = loadType;
        this.listType = 7;
        this.cachedImages = null;
        CompositeDisposable disposables = this.getCompositeDisposable();
        io.reactivex.internal.operators.observable.ObservableMap mainFlow = this.loadMainList(loadType, isRecent); // 数据库查询流
        Observable processedFlow = mainFlow.observeOn(AndroidSchedulers.mainThread()); // 主线程处理

        Disposable listenedFlow = processedFlow.subscribe(
                new ListResultConsumer(this, loadType, 1),
                new DataCallback(loadType, 1, this),
                Functions.EMPTY_ACTION);

        disposables.add(listenedFlow);
    }
}
