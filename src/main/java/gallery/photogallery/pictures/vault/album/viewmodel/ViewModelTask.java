/*
 * Bundles several background jobs and one image-load callback behind a single class, with mode
 * picking the job in runBackgroundTask(). Mode 0 toggles a cover choice, 1 loads a time-ranged
 * media list, 2 crops and sets a wallpaper, and any other value deletes one group of similar
 * images. target, position and payload are retyped per mode, and results reach the screen mainly
 * through each view model's LiveData rather than the emitter. accept() is separate and loads an
 * image with Glide into a RoundImageView.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.widget.RoundImageView;

import app.base.AppConfig;
import app.base.BaseApplication;
import app.editor.support.PrivateDataUtil;
import gallery.frame.FrameImageModel;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;
import gallery.photogallery.pictures.vault.album.widget.clipe.view.ClipViewLayout;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ViewModelTask implements reactive.DataCallback, functions.ConsumerCallback {
    public final int mode;
    public final Object target;
    public final int position;
    public final Object payload;

    /**
     * Both constructors fill the same fields and differ only in argument order; lineCount becomes
     * mode in each.
     */
    public ViewModelTask(BaseViewModel viewModel, Object simplePresenter, int position, int lineCount) {
        this.mode = lineCount;
        this.target = viewModel;
        this.position = position;
        this.payload = simplePresenter;
    }

    @Override
    public void accept(Object o) {
        request.GlideRequestOptions options = (request.GlideRequestOptions) o;
        HashMap<String, Boolean> latestMg4Paths = BaseGlideUtil.gifLoadFailures;
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(BaseApplication.getContext());
        Object modelObj;
        // Position 2 wraps the path in a FrameImageModel; any other position requests the path
        // string itself.
        if (position == 2) {
            modelObj = new FrameImageModel((String) this.target, true);
        } else {
            modelObj = this.target;
        }
        // Glide's second load() replaces the model set by the first, so modelObj is what gets
        // fetched; payload must be a RoundImageView.
        requestManager.load((String) this.target).load(modelObj).apply(options).into((RoundImageView) payload);
    }

    public ViewModelTask(Object simpleSetAsViewModel, int position, Object viewModel, int lineCount) {
        this.mode = lineCount;
        this.target = simpleSetAsViewModel;
        this.position = position;
        this.payload = viewModel;
    }

    @Override
    public void runBackgroundTask(reactive.Emitter emitter) {
        Object target = this.target;
        int position = this.position;
        Object payload = this.payload;
        switch (this.mode) {
            case 0: {
                CoverViewModel coverViewModel = (CoverViewModel) target;
                List<ImageBean> data = (List<ImageBean>) payload;
                // select ends true only when the tapped item becomes selected and differs from the
                // presenter's current cover; an empty cover path counts as different.
                boolean select = false;
                for (int i = 0; i < data.size(); i++) {
                    // Single choice: the tapped item is toggled and all others are cleared. For
                    // example, with three items and the cover at index 0, tapping 1 posts true and
                    // tapping 0 posts false. Tapping 1 again deselects it and posts false, and an
                    // out-of-range position clears all and posts false.
                    if (position == i) {
                        data.get(i).isSelect = !data.get(i).isSelect;
                        if (data.get(i).isSelect) {
                            select = true;
                            if (!TextUtils.isEmpty(coverViewModel.presenter.coverPath)) {
                                if (TextUtils.equals(coverViewModel.presenter.coverPath, data.get(i).imageBean.path)) {
                                    select = false;
                                }
                            }
                        }
                    } else {
                        data.get(i).isSelect = false;
                    }
                }
                if (coverViewModel.selectableLiveData == null) {
                    coverViewModel.selectableLiveData = new MutableLiveData<>();
                }
                // A folder with only one item never reports selectable.
                coverViewModel.selectableLiveData.postValue((select && (data.size() > 1)));
                // This branch completes without emitting a value.
                emitter.onComplete();
                return;
            }
            case 1: {
                MediumListViewModel mediumListViewModel = (MediumListViewModel) target;
                try {
                    mediumListViewModel.presenter.getClass();
                    int type;
                    // Position 2 maps to type 6 and position 3 to type 12; any other position uses
                    // type 1, the recent window.
                    switch (position) {
                        case 2:
                            type = 6;
                            break;
                        case 3:
                            type = 12;
                            break;
                        default:
                            type = 1;
                            break;
                    }
                    // Descending when the stored sort flag reads as 1.
                    boolean desc = PreferenceStore.getInt(1, CommonHelper.decodeString("", "")) == 1;

                    Long timeRange[];
                    if (type == 1) {
                        mediumListViewModel.presenter.getClass();
                        // last 30 days
                        long daySeconds = 60 * 60 * 24;
                        // Start is now minus 2,592,000 seconds, taken at whole-second precision
                        // and converted to milliseconds; end is the current time in milliseconds.
                        timeRange = new Long[]{(System.currentTimeMillis() / 1000 - daySeconds * 30) * 1000, System.currentTimeMillis()};
                    } else {
                        timeRange = mediumListViewModel.presenter.getTimeRange(type);
                    }

                    boolean adEnabled = AppConfig.adEnabled;


                    // payload is the order-by text passed into the query builders.
                    String orderBy = (String) payload;
                    try {
                        String ksdf = "";
                        if (type == 1) {
                            ksdf = ViewFinder.buildRecentQuery(timeRange[0], timeRange[1], orderBy);
                        } else {
                            ksdf = ViewFinder.buildRangeQuery(timeRange[0], timeRange[1], orderBy);
                        }
                        HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
                        AppDatabase db = AppDatabase.Holder.instance;
                        List<MediumBean> beans = db.tagDao().listMediumBeansByQuery(ksdf);
                        // The built query string is saved to preferences before the results are
                        // processed.
                        PreferenceStore.putString(ksdf, CommonHelper.decodeString("", ""));
                        ArrayList<ImageBean> data;
                        // An empty result is always posted, but a non-empty one is posted only
                        // when the presenter's flush flag is set.
                        if (ListUtil.isEmpty(beans)) {
                            data = new ArrayList<>();
                            mediumListViewModel.getImages().postValue(data);
                        } else {


                            data = new ArrayList<>();
                            data = mediumListViewModel.presenter.toGroupListWithHeaders(beans, desc, true);

                            // Favorite paths are read through musicDao and marked on the grouped
                            // list in place.
                            List<String> favoritePaths = db.musicDao().listNamesByQuery(ViewFinder.buildListQuery(ViewFinder.defaultColumn));

                            ArrayList<ImageBean> list = data;
                            MeduimListPresenter.markFavorites(list, favoritePaths);

                            data = list;
                            if (mediumListViewModel.presenter.flush) {
                                mediumListViewModel.getImages().postValue(data);
                            }

                        }
                    } catch (OutOfMemoryError se) {
                        MemoryChecker.cachedRamMb++;
                        if (MemoryChecker.cachedRamMb > 2) {
                            MemoryChecker.memoryCheckEnabled = false;
                            HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
                            DataCacheHolder.getInstance().cache.clear();
                        }
                        MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    } catch (Throwable t) {
                    }
                } catch (OutOfMemoryError se) {
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                } catch (Throwable t) {
                }

                // Results reach the screen only through getImages(); the emitter is not signalled
                // in this branch.
                return;
            }


            case 2: {
                SetAsViewModel setAsViewModel = (SetAsViewModel) target;
                ClipViewLayout clipViewLayout = (ClipViewLayout) payload;
                try {
                    Bitmap wallpaper = clipViewLayout.captureBitmap();
                    clipViewLayout.getClipView().getClipRect();
                    // position is passed straight to setWallpaper, and the bitmap is recycled once
                    // it has been applied.
                    PrivateDataUtil.setWallpaper(position, wallpaper);
                    wallpaper.recycle();
                    setAsViewModel.getResult().postValue(true);
                } catch (Exception | OutOfMemoryError e) {
                    // Failed to crop or set bitmap
                    setAsViewModel.getResult().postValue(false);
                }
                // onNext(true) is sent whatever the outcome; success or failure is reported only
                // through getResult().
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            default: {
                ArrayList arrayList = (ArrayList) payload;
                SimilarViewModel similarViewModel = (SimilarViewModel) target;
                try {
                    similarViewModel.presenter.getClass();
                    // Paths of the group at position are gathered before that group is removed
                    // from the list.
                    ArrayList data = SimilarPresenter.takeGroupPaths(arrayList, position, true);
                    similarViewModel.presenter.getClass();
                    // A position past the last index leaves nothing to remove, and the posted list
                    // becomes null. For example, with three groups, position 1 leaves two and
                    // position 3 yields null.
                    if ((arrayList.size() - 1) < position) {
                        arrayList = null;
                    } else {
                        arrayList.remove(position);
                    }
                    try {
                        // If deletion throws, null is posted instead of the remaining groups.
                        PrivateDataUtil.batchDeletePaths(data, new SwitchableCallback(24));
                        similarViewModel.getGroupLiveData().postValue(arrayList);
                    } catch (Exception e) {
                        similarViewModel.getGroupLiveData().postValue(null);
                    }
                } catch (Exception e) {
                    arrayList = null;
                    similarViewModel.getGroupLiveData().postValue(null);
                }
                // Receives the remaining groups, or null after an outer failure or an out-of-range
                // position.
                similarViewModel.refreshSelection(arrayList);
                ArrayList<String> list = new ArrayList<>();
                // Emits an empty list and completes regardless of the outcome.
                emitter.onNext(list);
                emitter.onComplete();
            }
        }
    }


}
