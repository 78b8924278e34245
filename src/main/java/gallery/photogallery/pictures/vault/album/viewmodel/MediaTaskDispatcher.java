/*
 * Gathers unrelated small callbacks behind one class, and an int type picks the behaviour for each
 * interface method. It also holds static string and hash helpers that other classes call, such as
 * concatAll for building the raw media query. Error consumers log throwables for some types and do
 * nothing for the rest. The Function branch either turns a list into an Observable of its elements
 * or returns false. Batch callbacks save media rows, record tool use or forward the batch to the
 * similar-list screen. Emitter types refresh comparison data, load the latest scan time and cache
 * paths, or purge similar-image entries whose files are gone. Every emitter branch calls onNext
 * once and then onComplete.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.hardware.camera2.TotalCaptureResult;

import androidx.arch.core.util.Function;

import app.analytics.AnalyticsLogger;
import app.base.BaseApplication;
import io.reactivex.internal.functions.ObjectHelper;
import app.logging.Logger2;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.SimilarDto;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;
import gallery.photogallery.pictures.vault.album.service.CompareDataRepository;

import io.reactivex.internal.operators.observable.ObservableFromIterable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;

import okio.Path;

public final class MediaTaskDispatcher implements functions.ConsumerCallback, reactive.DataCallback,
        io.reactivex.functions.Function<Object, Object>, Function<Object, Object>, callback.ArrangeListCallback {
    public final int type;

    public MediaTaskDispatcher(int i) {
        this.type = i;
    }

    /**
     * Integer.hashCode(i) equals i, so the result is (i + i2) * i3: (3, 4, 5) gives 35. Products
     * outside the int range wrap around.
     */
    public static int combineHash(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Uses the runtime class, so an Integer argument yields "java.lang.Integer" followed by str.
     */
    public static String prefixWithClassName(Number number, String str) {
        return number.getClass().getName().concat(str);
    }

    /**
     * A null str throws when the StringBuilder is constructed, while null later arguments are
     * appended as the text "null".
     */
    public static String concatAll(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * The string comes first and the path's toString follows it.
     */
    public static String appendPath(Path path, String str) {
        return new StringBuilder(str).append(path).toString();
    }

    public static void logValues(String str, int i, String str2, boolean z) {
        Logger2.debug(new StringBuilder(str).append(i).append(str2).append(z).toString());
    }

    @Override // functions.ConsumerCallback
    public void accept(Object obj) {
        switch (this.type) {
            // Types 0 and 7 log the received throwable; types 4, 5, 6 and 8 only read a static
            // field and drop the value.
            case 0:
                Throwable th = (Throwable) obj;
                int i = EditModeModel.defaultFlag;
                GLog.logMessageWithError(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), th);
                return;
            case 4:
                String str = MoveCopyModel.LOG_TAG;
                return;
            case 5:
                int i2 = PreviewEditModeModel.defaultFlag;
                return;
            case 6:
                String str2 = PrivateListViewModel.logTag;
                return;
            case 7:
                String str3 = PrivateListViewModel.logTag;
                GLog.logMessageWithError(PrivateListViewModel.logTag, CommonHelper.decodeString("", ""), (Throwable) obj);
                return;
            case 8:
                String str4 = SelectViewModel.TAG;
                return;
            default:
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 3:
                List list = (List) obj;
                // A null list throws a NullPointerException with "source is null"; otherwise the
                // Observable emits each element in list order.
                ObjectHelper.requireNonNull(list, "source is null");
                return new ObservableFromIterable<>(list);
            default:
                // Every other type casts its input to TotalCaptureResult and always returns false;
                // any other non-null input fails the cast.
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                return Boolean.FALSE;
        }
    }

    @Override
    public void onBatch(List list) {
        switch (this.type) {
            case 1:
                int i = EditModeModel.defaultFlag;
                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                // Type 1 saves the whole batch through tagDao; type 23 records tool use and
                // ignores the list.
                AppDatabase.DatabaseHolder.instance.tagDao().saveAll(list);
                return;
            case 23:
                AnalyticsLogger.trackDailyToolUse();
                return;
            default:
                SimilarListActivity.forwardNotifyWithAnim(list);
                return;
        }
    }


    @Override
    public void emit(reactive.Emitter emitter) {
        switch (this.type) {
            case 2:
                boolean z = MainViewModel.permissionRequested;
                try {
                    CompareDataRepository compareDataRepository = CompareDataRepository.INSTANCE;
                    // Type 2 refreshes the comparison repository with an empty list, ignores any
                    // failure, and always emits an empty list.
                    CompareDataRepository.refresh(EmptyList.INSTANCE);
                } catch (Throwable unused) {
                }
                emitter.onNext(new ArrayList());
                emitter.onComplete();
                return;
            case 9:
                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                long latestTime = AppDatabase.DatabaseHolder.instance.tagDao().getLatestTime();
                // Type 9 stores both cache directory paths and the latest database time in static
                // fields before emitting that time.
                FileUtil.externalCachePath = BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath();
                FileUtil.fallbackCachePath = BaseApplication.getInstance().getCacheDir().getAbsolutePath() + CommonHelper.decodeString("", "");
                PrivateDataUtil.lastScanTime = latestTime;
                emitter.onNext(Long.valueOf(latestTime));
                emitter.onComplete();
                return;
            default:
                HashMap<String, String> hashMap2 = PrivateDataUtil.pathToNameMap;
                List<SimilarDto> similarList = AppDatabase.DatabaseHolder.instance.pictureSignatureDao().getAllSimilar();
                Boolean bool = Boolean.FALSE;
                ArrayList<String> arrayList = new ArrayList<>();
                if (ListUtil.isNotEmpty(similarList)) {
                    for (int i = 0; i < similarList.size(); i++) {
                        // Any similar-image entry whose file no longer exists on disk is collected
                        // for deletion.
                        if (!new File(similarList.get(i).path).exists()) {
                            arrayList.add(similarList.get(i).path);
                        }
                    }
                }
                if (ListUtil.isNotEmpty(arrayList)) {
                    bool = Boolean.TRUE;
                    // true is emitted only when at least one missing file was found and handed to
                    // batch deletion; otherwise false is emitted.
                    PrivateDataUtil.batchDeletePaths(arrayList, new SwitchableTask(29)::run);
                }
                emitter.onNext(bool);
                emitter.onComplete();
                return;
        }
    }
}
