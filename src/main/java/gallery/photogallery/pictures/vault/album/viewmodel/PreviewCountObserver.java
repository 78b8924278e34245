/*
 * Works out how many items the preview screen covers and shows a position counter in the title.
 * subscribe runs as an Rx source and walks the model's mode flags, source type, current bean and
 * parent path to pick one count. That count comes from the shared PreviewImageList or from one of
 * several media and path queries on the Room database, and subscribe emits it once, then
 * completes. accept takes an Integer count, which the shared preview list or the model's own item
 * list may replace. It stores the result in displayCount and writes the title, ordering the two
 * numbers by layout direction.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.widget.TextView;

import app.base.BaseApplication;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import app.async.AppUtils;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import paths.PathChecker;
import app.dispatch5.MediaPaths;
import app.editor.support.PrivateDataUtil;

import java.util.HashMap;
import java.util.List;

public final class PreviewCountObserver implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {
    public final PreviewEditModeModel model;

    public PreviewCountObserver(PreviewEditModeModel previewEditModeModel) {
        this.model = previewEditModeModel;
    }

    @Override
    public void accept(Object obj) {
        PreviewEditModeModel previewEditModeModel = this.model;
        Integer num = (Integer) obj;
        int i = PreviewEditModeModel.MARKER;
        // With flag bit 10 set, the incoming number is used as is. Otherwise a non-empty shared
        // preview list (when bit 4 is set) wins, then a non-empty model item list, and the
        // incoming number is only the last fallback. For example, with bits 10 and 4 clear, 12
        // loaded items and an incoming 40, displayCount becomes 12.
        if (AppUtils.hasFlagBit10(previewEditModeModel.mode)) {
            previewEditModeModel.displayCount = num;
        } else {
            PreviewImageList previewList;
            if (AppUtils.hasFlagBit4(previewEditModeModel.mode)
                    && !(previewList = PreviewImageList.INSTANCE).getItems().isEmpty()) {
                previewEditModeModel.displayCount = previewList.getCount();
            } else if (ListUtil.isNotEmpty(previewEditModeModel.allItems)) {
                previewEditModeModel.displayCount = previewEditModeModel.allItems.size();
            } else {
                previewEditModeModel.displayCount = num;
            }
        }
        // In right-to-left layouts the format arguments are passed total first, then position;
        // otherwise position comes first. currentPosition is zero-based, so 1 is added: index 0 of
        // 12 items gives 1 and 12.
        if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
            TextView textView = previewEditModeModel.editBinding.titleText;
            Object[] objArr = {Integer.valueOf(previewEditModeModel.displayCount), Integer.valueOf(previewEditModeModel.currentPosition + 1)};
            textView.setText(previewEditModeModel.formatLabel(String.format(CommonHelper.decodeString("", ""), objArr)));
            return;
        }
        TextView textView2 = previewEditModeModel.editBinding.titleText;
        Object[] objArr2 = {Integer.valueOf(previewEditModeModel.currentPosition + 1), Integer.valueOf(previewEditModeModel.displayCount)};
        textView2.setText(previewEditModeModel.formatLabel(String.format(CommonHelper.decodeString("", ""), objArr2)));
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        int marker = PreviewEditModeModel.MARKER;
        PreviewEditModeModel previewEditModeModel = this.model;
        try {
            int count = 0;
            // Branch order decides the source when several tests match. Bit 0x40 (the shared
            // preview list) is tested first, then an all-media source, then grouped mode, then
            // special mode, and only after that the per-folder cases.
            if ((previewEditModeModel.mode & 0x40) != 0) {
                count = PreviewImageList.INSTANCE.getCount();
            } else if (AppUtils.isAllMediaSource(previewEditModeModel.sourceType)) {
                HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countAll();
            } else if (AppUtils.isGroupedMode(previewEditModeModel.mode)) {
                // In grouped mode the count is the number of rows returned by a path query or a
                // type query. It stays 0 when the list is empty.
                if (AppUtils.isPathMode(previewEditModeModel.mode)) {
                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                    List<String> paths = AppDatabase.DatabaseHolder.INSTANCE.pathDao().listAllPaths();
                    if (ListUtil.isNotEmpty(paths)) {
                        count = paths.size();
                    }
                } else {
                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                    List<MediumBean> media = AppDatabase.DatabaseHolder.INSTANCE.mediumDao()
                            .listByCondition(ViewFinder.buildTypeQuery(ViewFinder.instance));
                    if (ListUtil.isNotEmpty(media)) {
                        count = media.size();
                    }
                }
            } else if (!AppUtils.isSpecialMode(previewEditModeModel.mode)) {
                ImageBean bean = previewEditModeModel.currentBean;
                // A current bean whose path contains the decoded marker string is counted with
                // countSpecial, as special modes are, rather than with the folder queries.
                if (bean == null || !bean.imageBean.path.contains(CommonHelper.decodeString("", ""))) {
                    if (AppUtils.isPathMode(previewEditModeModel.mode)) {
                        HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                        List<String> paths = AppDatabase.DatabaseHolder.INSTANCE.pathDao()
                                .listPaths(ViewFinder.buildFavoriteNamesQuery(ViewFinder.instance));
                        if (ListUtil.isNotEmpty(paths)) {
                            count = paths.size();
                        }
                    } else if (AppUtils.isParentMode(previewEditModeModel.mode)) {
                        HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                        count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countByParent(previewEditModeModel.parentPath);
                    } else {
                        int flags = previewEditModeModel.mode;
                        // With bit 0x100 set, the count is the number of rows from the type query,
                        // as in the grouped non-path branch.
                        if ((flags & 0x100) != 0) {
                            HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                            List<MediumBean> media = AppDatabase.DatabaseHolder.INSTANCE.mediumDao()
                                    .listByCondition(ViewFinder.buildTypeQuery(ViewFinder.instance));
                            if (!ListUtil.isEmpty(media)) {
                                count = media.size();
                            }
                        } else {
                            PreviewImageList previewList;
                            PreviewImageList previewList2;
                            // The shared preview list is used only when it holds at least one
                            // item, so an empty list falls through to the next test.
                            if (AppUtils.hasFlagBit4(flags)
                                    && (previewList = PreviewImageList.INSTANCE).getCount() > 0) {
                                count = previewList.getCount();
                            } else if (AppUtils.isPreviewListMode(previewEditModeModel.mode)
                                    && (previewList2 = PreviewImageList.INSTANCE).getCount() > 0) {
                                count = previewList2.getCount();
                            } else if (AppUtils.hasFlagBit10(previewEditModeModel.mode)) {
                                // With flag bit 10 set, the medium table is counted with hidden
                                // items included or excluded, depending on includeHidden.
                                if (previewEditModeModel.includeHidden) {
                                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                                    count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countIncludingHidden();
                                } else {
                                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                                    count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countVisible();
                                }
                            } else {
                                int folderCount;
                                // Special parent paths are counted with a raw SQL query limited by
                                // the day clause and a parentPath filter. Any other path is
                                // counted by folder.
                                if (PathChecker.isSpecialPath(previewEditModeModel.parentPath)) {
                                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                                    folderCount = AppDatabase.DatabaseHolder.INSTANCE.mediumDao()
                                            .countBySql("SELECT count(*) as num FROM media "
                                            + ViewFinder.buildDayWhereClause(ViewFinder.instance)
                                            + " and parentPath in " + MediaPaths.buildOpenWhatsappFilter());
                                } else {
                                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                                    folderCount = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countByFolder(previewEditModeModel.parentPath);
                                }
                                // An empty folder count falls back to the parent count
                                count = folderCount == 0
                                        ? AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countByParent(previewEditModeModel.parentPath)
                                        : folderCount;
                            }
                        }
                    }
                } else {
                    HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                    count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countSpecial();
                }
            } else {
                HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
                count = AppDatabase.DatabaseHolder.INSTANCE.mediumDao().countSpecial();
            }
            // The try path emits exactly one count and then completes; when no branch finds rows,
            // the emitted count is 0.
            emitter.onNext(count);
            emitter.onComplete();
        } catch (Exception e) {
            // A failed count emits nothing
        }
    }
}
