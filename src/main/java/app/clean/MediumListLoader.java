/*
 * Serves two roles in RxJava chains, each bound to a different target. As a Consumer, it moves a
 * SimilarChildListAdapter's selection to index and refreshes the affected rows. As a Function, it
 * turns a Triple of query parts into the media list for a MediumListViewModel. It builds a query,
 * loads rows from the database, groups them, marks them against a second path query and fills
 * missing modification times for a bounded number of items. Failures produce an empty list rather
 * than an error.
 */
package app.clean;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.clean.adapter.SimilarChildListAdapter;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.widget.priview.view.GalleryView;

import app.editor.support.PrivateDataUtil;
import app.util5.AppUtils;
import prefs.PreferenceStore;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;

public final class MediumListLoader implements Function, Consumer, GalleryView.PositionCallback {

    /**
     * accept reads this as a row position, and apply reads it as a mode that sets the
     * modification-time limit.
     */
    public final int index;

    /**
     * Must be a SimilarChildListAdapter when used as a Consumer and a MediumListViewModel when
     * used as a Function. The wrong target throws ClassCastException at the cast.
     */
    public final Object target;

    public MediumListLoader(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        SimilarChildListAdapter similarChildListAdapter = (SimilarChildListAdapter) this.target;
        int i = similarChildListAdapter.selectedPosition;
        int i2 = this.index;
        // Selecting the row that is already selected does nothing. Otherwise the old and new rows
        // are refreshed before a full data-set refresh.
        if (i2 != i) {
            similarChildListAdapter.notifyItemChanged(i);
            similarChildListAdapter.selectedPosition = i2;
            similarChildListAdapter.notifyItemChanged(i2);
            similarChildListAdapter.notifyDataSetChanged();
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Triple triple = (Triple) obj;
        BaseViewModel mediumListViewModel = (MediumListViewModel) this.target;
        mediumListViewModel.getClass();
        try {
            // The Triple's second element must be an Integer, and its first and third elements
            // must be Strings, all passed to buildMediaQuery.
            int intValue = (Integer) triple.getSecond();
            String mediaQuery = MediumListViewModel.buildMediaQuery(intValue, (String) triple.getFirst(), (String) triple.getThird());
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            Thread.currentThread().getName();
            HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
            AppDatabase database = AppDatabase.DatabaseHolder.instance;
            List<MediumBean> mediumList = database.tagDao().queryBeans(mediaQuery);
            MediumListViewModel.updateVideoInfo(mediumList);
            // The built query string also serves as the preference key here.
            PreferenceStore.putString(mediaQuery, CommonHelper.decodeString("", ""));
            // An empty query result ends early with an immutable empty list.
            if (ListUtil.isEmpty(mediumList)) {
                return Collections.emptyList();
            }
            List<ImageBean> imageList = ((MeduimListPresenter) mediumListViewModel.presenter).toGroupList(mediumList);
            // A positive intValue looks up paths with key type 0; zero or a negative value uses
            // ViewFinder.defaultType.
            List<String> paths = database.musicDao().queryPaths(ViewFinder.getQueryKey(intValue > 0 ? 0 : ViewFinder.defaultType));
            MeduimListPresenter.markFavorites((ArrayList) imageList, paths);
            // This cast requires toGroupList to return an ArrayList. Any other List type throws
            // ClassCastException, which the Exception handler turns into an empty list.
            ArrayList<ImageBean> imageArrayList = (ArrayList<ImageBean>) imageList;
            int mode = this.index;
            // Maximum number of items whose modification time is filled in here
            int limit = mode != 1 ? mode != 2 ? 500 : 3000 : 1500;
            Iterator<ImageBean> iterator = imageArrayList.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                ImageBean bean = iterator.next();
                if (bean != null) {
                    MediumBean imageBean = bean.imageBean;
                    if (imageBean == null) {
                        continue;
                    }
                    if (imageBean.lastModified == 0L) {
                        AppUtils.updateLastModified(bean, false);
                    }
                    // Only non-null items with a non-null imageBean are counted, whether or not
                    // their time was missing. For example, in mode 1 the 1500th counted item
                    // returns the list, and later items keep lastModified 0.
                    if (++count >= limit) {
                        return imageList;
                    }
                }
            }
            return imageList;
        } catch (OutOfMemoryError e) {
            // Shut the cache task down after repeated memory failures
            if (++MemoryChecker.cachedRamMb > 2) {
                // cachedRamMb counts OutOfMemoryErrors across calls. The third one, count 3 being
                // greater than 2, turns memory checking off and clears the shared data cache, and
                // every later one repeats that.
                MemoryChecker.memoryCheckEnabled = false;
                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                DataCacheHolder.getInstance().cache.clear();
            }
            MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
            return Collections.emptyList();
        } catch (Exception e) {
            GLog.logFatal(e);
            return Collections.emptyList();
        }
    }
}
