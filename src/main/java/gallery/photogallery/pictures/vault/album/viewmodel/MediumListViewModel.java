/*
 * Supports a folder's media list: a lazily created LiveData for the images, clearing of isSelect
 * flags, building the SQL that lists one folder's media, and backfilling missing video size and
 * duration into the database. buildMediaQuery and updateVideoInfo are static and touch no model
 * state, and loadToken starts at -2.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.base.AppConfig;
import app.dispatch.CallbackAdapter;
import app.media.stats.SizeDurationBean;
import app.dispatch5.MediaPaths;
import app.dispatch5.PathUtil;
import prefs.PreferenceStore;
import app.editor.support.PrivateDataUtil;
import app.data.TaskDispatcher;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediumListViewModel extends BaseViewModel<MeduimListPresenter> {
    public int loadToken;
    public MutableLiveData<List<ImageBean>> images;

    public final MutableLiveData<List<ImageBean>> getImages() {
        // Created on first request, so every caller shares one LiveData.
        if (this.images == null)  this.images = new MutableLiveData<>();
        return this.images;
    }

    public final void clearSelection(List<ImageBean> list) {
        try {
            // An empty list returns at once; any exception while clearing is logged rather than
            // thrown.
            if (ListUtil.isEmpty(list)) {
                return;
            }
            for (int od = 0; od < list.size(); od++) {
                list.get(od).isSelect = false;
            }
        } catch (Throwable th) {
            GLog.logFatal(th);
        }
    }

    public MediumListViewModel(Application application) {
        super(application);
        new ArrayList();
        loadToken = -2;
    }

    public static  String buildMediaQuery(int i, String str, String keyWord) {
        boolean empty = TextUtils.isEmpty(str);
        int type = 0;
        String str2;
        // A WhatsApp folder path uses ViewFinder's filter query instead of the parentPath query,
        // passing type 0 when i is above 0 and the default type otherwise.
        if (!empty && PathUtil.isWhatsappFolder(str)) {
            str2 = ViewFinder.buildFilterQuery(MediaPaths.buildOpenWhatsappFilter(), i > 0 ? 0 : ViewFinder.defaultType, keyWord, false);
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
        } else {
            // A positive i means no type filter; otherwise the query is narrowed to
            // ViewFinder.defaultType when that is above 0.
            if (i <= 0) {
                type = ViewFinder.defaultType;
            }
            // Sort direction comes from a preference whose key depends on vipEnabled, defaulting
            // to descending.
            boolean descending = PreferenceStore.getBoolean(AppConfig.vipEnabled ? "oder_desc_main_list" : "order_desc", true);
            String orderField = PrivateDataUtil.getOrderField(true);
            String strConcat3;
            if (type > 0) {
                // For example, type 1 and folder /a give: where isPrivate=0 and deleteTS=0 and
                // type=1 and parentPath="/a" and deleteTS=0.
                strConcat3 = "where isPrivate=0 and deleteTS=0 and type=" + type + " and parentPath=\"" + str + "\" and deleteTS=0";
            } else {
                strConcat3 = CallbackAdapter.concat3("where isPrivate=0 and deleteTS=0 and parentPath=\"", str, "\" and deleteTS=0");
            }
            // keyWord must be non-null here because it is trimmed; a keyword that is blank after
            // trimming adds no filename condition.
            str2 = SwitchableTask.concatFive("select path,takenTime,type,videoDuration,otherValueLong,lastModifiedDay,lastModified,filename,originalPath from media ",
                    !TextUtils.isEmpty(keyWord.trim()) ? TaskDispatcher.concat3(strConcat3, " and filename like ", ViewFinder.likeArgument(keyWord))
                    : strConcat3, " order by ", orderField, " collate nocase").append(descending ? " desc" : " asc").toString();
        }
        return str2;
    }

    public static void updateVideoInfo(List list) {
        if (list.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (MediumBean mediumBean : (List<MediumBean>) list) {
            // Only videos of type 2 with no recorded duration and a non-empty path are probed;
            // each bean is updated in place and queued for the database.
            if (mediumBean.type == 2 && mediumBean.videoDuration == 0 && !TextUtils.isEmpty(mediumBean.path)) {
                try {
                    File file = new File(mediumBean.path);
                    if (file.exists()) {
                        mediumBean.size = file.length();
                        mediumBean.videoDuration = MediaFileUtils.getDurationMillis(mediumBean.path);
                        arrayList.add(new SizeDurationBean(mediumBean.path, mediumBean.size, mediumBean.videoDuration));
                    }
                } catch (Exception e) {
                    GLog.logFatal(e);
                }
            }
        }
        // All updates go to the DAO in one batch call, made only when at least one file was
        // probed.
        if (!arrayList.isEmpty()) {
            try {
                HashMap<String, String> cache = PrivateDataUtil.cache;
                AppDatabase.Holder.INSTANCE.mediaDao().updateSizeDurations(arrayList);
            } catch (Exception e2) {
                GLog.logFatal(e2);
            }
        }
    }
}
