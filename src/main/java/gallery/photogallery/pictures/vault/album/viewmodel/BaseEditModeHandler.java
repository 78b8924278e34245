/*
 * Ends a selection or edit session on the model and, as a reactive source, moves the selected
 * items into private storage. The int type given at construction picks what accept does; clean,
 * onToggled and subscribe always act on the same shared BaseEditModeModel. subscribe copies the
 * selection and collects either file paths or folder names, depending on the first item. It runs
 * both through batch helpers, posts a progress label and refresh events, sets
 * SettingsHolder.needsRefresh, and then emits true and completes. With an empty selection,
 * subscribe emits nothing at all.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import app.base.ToggleListener;
import callbacks.Cleanable;
import functions.ConsumerCallback;
import settings.SettingsHolder;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;

public final class BaseEditModeHandler implements Cleanable, ToggleListener, ConsumerCallback, DataCallback {
    /**
     * Only the value 2 has its own branch in accept; every other value takes the default branch.
     */
    public final int type;
    public final BaseEditModeModel model;

    public BaseEditModeHandler(BaseEditModeModel m, int t) {
        this.type = t;
        this.model = m;
    }

    @Override
    public void accept(Object o) {
        switch (this.type) {
            case 2:
                // Type 2 treats the value only as a finished-action signal; the Boolean is cast
                // but never read.
                Boolean show2 = (Boolean) o;
                BaseEditModeModel bm = this.model;
                // The model is told the action ended before the toast is shown.
                bm.onActionFinished();
                if (bm.isBatchMode) {
                    ToastHelper.showSafe(R.drawable.v_bg_action_sheet_confirm_bt_shape, R.drawable.v_ic_vector_arrange, CompatUtil.getString2(R.string.v_all_recent_success));
                } else {
                    ToastHelper.showSafe(R.drawable.v_bg_action_sheet_confirm_bt_shape, R.drawable.v_ic_vector_arrange, CompatUtil.getString2(R.string.v_all_recent_success));
                }
                break;
            default:
                BaseEditModeModel bm2 = this.model;
                // The value must be a non-null Boolean, because the if below unboxes it.
                Boolean editing = (Boolean) o;

                if (editing) {
                    // Analytics are logged only when shouldTrack is set, skipTrack is clear and
                    // pageType is not 4.
                    if (bm2.shouldTrack && !bm2.skipTrack && bm2.pageType != 4) {
                        AnalyticsLogger.logFileSelectMore(CommonHelper.decodeString("", ""));
                    }
                    StoryUtils.state = 0;
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                }
                // finishEdit runs whether the value is true or false; only the logging and bus
                // posts depend on it.
                bm2.finishEdit();
                break;
        }
    }

    @Override
    public void clean() {
        this.model.cleanUp();
    }

    @Override
    public void onToggled(boolean bool) {
        this.model.startTask(null);
    }

    @Override
    public void subscribe(Emitter emitter) {
        BaseEditModeModel m = this.model;
        if (!m.selectedItems.isEmpty()) {
            // Works on a snapshot, so later changes to selectedItems do not affect the loops
            // below.
            ArrayList copy = new ArrayList(m.selectedItems);
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<String> folders = new ArrayList<>();
            ArrayList<Medium> media = new ArrayList<>();

            if (ListUtil.isNotEmpty(copy)) {
                // The first item alone decides the mode for the whole list: image entries give
                // paths, and anything else is read as a directory entry.
                if (((ImageBean) copy.get(0)).imageBean != null) {
                    for (int i2 = 0; i2 < copy.size(); i2++) {
                        paths.add(((ImageBean) copy.get(i2)).imageBean.path);
                    }

                    PrivateDataUtil.processInBatches(paths, new ResultAppender(media, 0));

                    // Only when the collected media count equals the model's totalCount is the
                    // folder record removed. That folder is resolved from the first item's path
                    // through tagDao.
                    if (m.totalCount == media.size()) {
                        AppDatabase db = AppDatabase.DatabaseHolder.instance;
                        String paramPath = db.tagDao().getStringByPath(((ImageBean) copy.get(0)).imageBean.path);
                        db.mediumDao().removeFolder(paramPath);
                    }
                } else {
                    for (int i3 = 0; i3 < copy.size(); i3++) {
                        folders.add(((ImageBean) copy.get(i3)).directoryBean.folderName);
                    }

                    // Folder mode fills the same media list, using MediaListFiller with mode 3.
                    PrivateDataUtil.processInBatches(folders, new gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller((ArrayList) media, 3));

                    // Folders are removed from mediumDao only when at least one name was
                    // collected.
                    if (ListUtil.isNotEmpty(folders)) {
                        AppDatabase.DatabaseHolder.instance.mediumDao().removeFolders(folders);
                    }
                }
            }

            // The progress label carries the item count in type and starts at index 0; paths take
            // precedence over folders.
            if (ListUtil.isNotEmpty(paths)) {
                IndexedLabel ev = new IndexedLabel();
                ev.type = paths.size();
                ev.index = 0;
                ev.label = CompatUtil.getString2(R.string.add_to_private_failed);
                LiveEventBus.get().with(IndexedLabel.class.getName()).post(ev);
            } else if (ListUtil.isNotEmpty(folders)) {
                IndexedLabel ev = new IndexedLabel();
                ev.type = folders.size();
                ev.label = CompatUtil.getString2(R.string.add_to_private_failed);
                ev.index = 0;
                LiveEventBus.get().with(IndexedLabel.class.getName()).post(ev);
            }

            // The collected media are processed whichever mode filled them, including when the
            // list is empty.
            PrivateDataUtil.batchProcessMedium(media, new MediumSaveCallback());

            String evt = CommonHelper.decodeString("", "");

            StoryUtils.state = 0;
            LiveEventPoster.postToKey(evt, String.class, "refresh");
            LiveEventPoster.postToKey("normal_ui", String.class, "normal_ui");
            PrivateDataUtil.savePrivateData();
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));

            // The flag is set before the single true emission, so subscribers that react to onNext
            // already see it.
            SettingsHolder.needsRefresh = true;
            emitter.onNext(true);
            emitter.onComplete();
        }
    }
}
