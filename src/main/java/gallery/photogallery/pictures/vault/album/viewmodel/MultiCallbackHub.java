/*
 * Implements many callback interfaces in one class, and the kind field picks what each interface
 * method does. Consumers either discard or log errors, mark deep clean as used and broadcast
 * refresh events with a toast, or track an analytics event. Functions map a replacement entry to a
 * selected ImageBean keyed by position, or build a Glide thumbnail request. Batch callbacks update
 * folder rows or delete media rows in the database. The static helpers build strings and log
 * errors.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.util.Log;
import android.util.Pair;

import androidx.arch.core.util.Function;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.StringUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.widget.FastStickView;

import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import callback.ArrangeListCallback;
import callback.MediumBatchCallback;
import app.media.query.MediumDao;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;
import logging.Logger;
import parser.JsonParserBase;
import prefs.PreferenceStore;
import state.AppState;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiCallbackHub implements io.reactivex.functions.Consumer, io.reactivex.functions.Function, io.reactivex.functions.Predicate, ArrangeListCallback, MediumBatchCallback, FastStickView.VisibilityListener, Function {
    /**
     * Kinds with their own branch are 0, 3, 5 and 22 in accept, 1 and 7 in apply, and 4, 24, 27
     * and 28 in onBatch. Any other kind falls to that method's default branch.
     */
    public final int kind;

    public MultiCallbackHub(int kind) {
        this.kind = kind;
    }

    public static String appendNumber(int number, String text) {
        // The text comes first despite the parameter order: appendNumber(3, "page") gives "page3".
        return new StringBuilder(text).append(number).toString();
    }

    public static String insertNumber(int number, String prefix, String suffix) {
        // insertNumber(2, "a", "b") gives "a2b".
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void appendErrorAndLog(String tag, StringBuilder builder, Throwable error) {
        // The builder is changed in place. A null message is appended as the text "null" before
        // the whole builder is passed to logIfDebug.
        builder.append(error.getMessage());
        JsonParserBase.logIfDebug(tag, builder.toString());
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) obj;
                String moveTag = MoveCopyModel.LOG_TAG;
                // Kind 0 accepts the error and does nothing with it.
                return;
            case 3:
                GLog.logFatal((Throwable) obj);
                return;
            case 5:
                Throwable error = (Throwable) obj;
                String privateTag = PrivateViewModel.TAG;
                Log.e(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), error);
                Logger.errorTag(PrivateViewModel.TAG, CommonHelper.decodeString("", "") + error);
                // ViewFinder.isRunning is reset to false only after both log calls.
                ViewFinder.isRunning = false;
                return;
            case 22:
                List cleanedList = (List) obj;
                // The flag is set in memory and persisted before AppState.update. Three bus posts
                // follow: a decoded key and value, an IndexedLabel(1, 1) on the IndexedLabel
                // class-name channel, then another decoded pair. The list itself is not read.
                AppState.useDeepClean = true;
                PreferenceStore.put(Boolean.TRUE, "isUseDeepCleanStr");
                AppState.update();
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1));
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                ToastHelper.showWithDefaults(R.drawable.toast_success_bg, R.drawable.icon_toast, CompatUtil.getString(R.string.delete_success));
                return;
            default:
                List list = (List) obj;
                AnalyticsLogger.trackEvent(CommonHelper.decodeString("", ""));
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        AbstractMap.SimpleImmutableEntry simpleImmutableEntry;
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                String selectTag = SelectViewModel.TAG;
                ReplaceBean replaceBean = (ReplaceBean) entry.getValue();
                // A null ReplaceBean yields a null result instead of an entry.
                if (replaceBean != null) {
                    HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                    MediumBean beanByPath = AppDatabase.Holder.instance.mediumDao().getBeanByPath(replaceBean.newPath);
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 1;
                    imageBean.imageBean = beanByPath;
                    imageBean.isSelect = true;
                    // The key is the replacement position, e.g. 4, and the value pairs a selected
                    // showType-1 item for the bean at newPath with the parent path.
                    simpleImmutableEntry = new AbstractMap.SimpleImmutableEntry(replaceBean.replacePosition, new Pair(imageBean, replaceBean.parentPath));
                } else {
                    simpleImmutableEntry = null;
                }
                return simpleImmutableEntry;
            case 7:
                Pair pair = (Pair) obj;
                HashMap<String, Boolean> gifLoadFailures = BaseGlideUtil.gifLoadFailures;
                // The Pair holds a path and a Long. appendFileTimeIfZero combines them into the
                // request source, and the request uses automatic disk caching with memory caching
                // left on.
                return BaseGlideUtil.buildVideoThumbRequest(2131231783, StringUtil.appendFileTimeIfZero((Long) pair.second, (String) pair.first)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false);
            default:
                // Any other kind maps its List input to null.
                List list = (List) obj;
                return null;
        }
    }

    @Override
    public void onBatch(List list) {
        switch (this.kind) {
            case 4: {
                String privateTag = PrivateViewModel.TAG;
                HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                // Kind 4 writes the whole batch of folder beans back with one updateAll call.
                AppDatabase.Holder.instance.folderDao().updateAll(list);
                return;
            }
            case 24: {
                HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                AppDatabase database = AppDatabase.Holder.instance;
                // Kind 24 removes the same batch from both the media and the signature tables.
                database.mediumDao().deleteBeans(list);
                database.signatureDao().deleteByPaths(list);
                return;
            }
            case 27: {
                MediumDao mediumDao = AppDatabase.Holder.instance.tagDao();
                // Builds a quoted SQL list. Paths a and b"c become ("a","b""c").
                StringBuilder builder = new StringBuilder("(");
                for (int index = 0; index < list.size(); index++) {
                    // Double any quote so a path cannot end the quoted value.
                    builder.append("\"" + ((String) list.get(index)).replace("\"", "\"\"") + "\"");
                    // Commas go only between items, so one path gives ("a") and an empty list
                    // gives ().
                    if (index != list.size() - 1) {
                        builder.append(",");
                    }
                }
                // Deletes only private rows whose otherValueInt1 is 0 among the listed paths,
                // running the statement through the tag DAO's countByKeywordQuery.
                mediumDao.countByKeywordQuery("DELETE from media where isPrivate=1 and otherValueInt1=0 and path in " + builder.append(")"));
                return;
            }
            case 28:
                // Kind 28 hands the batch to processPaths.
                AppDatabase.Holder.instance.mediumDao().processPaths(list);
                return;
            default: {
                HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                // Every other kind deletes the batch from the media table only.
                AppDatabase.Holder.instance.mediumDao().deleteBeans(list);
                return;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        SimilarListActivity.forwardSettingToast(visible);
    }

    /**
     * Maps a density to one of three scales: below 1.5 gives 1.0, 1.5 up to below 2.2 gives 1.5,
     * and 2.2 or more gives 2.0. For example, 2.0 gives 1.5 and 3.0 gives 2.0.
     */
    public float scaleForDensity(float density) {
        if (density < 1.5f) {
            return 1.0f;
        }
        return density < 2.2f ? 1.5f : 2.0f;
    }

    @Override
    public boolean test(Object obj) {
        Integer value = (Integer) obj;
        String selectTag = SelectViewModel.TAG;
        // Passes only zero, whatever the kind; a null Integer throws when unboxed.
        return value.intValue() == 0;
    }
}
