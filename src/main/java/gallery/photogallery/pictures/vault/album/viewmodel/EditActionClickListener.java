/*
 * Handles an edit-mode click according to the action code given at construction. With code 0 it
 * restores the selection, taking one of three routes. In the organize bin it runs a FilterGroup
 * with code 1 on the io scheduler and delivers the result to AdjustRangeFilter on the main thread.
 * When page and source types both differ from 4096, it raises the global restore flag and hands a
 * FilterGroup with code 0 to model.runTask. Otherwise it calls restoreFromOtherSource. Any other
 * code takes the first selected image and either shares it or opens a wall set dialog.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsLogger;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import prefs.PreferenceStore;
import state.AppState;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;

/**
 * Click listener for edit-mode actions:
 * action 0 handles the selection in the bin or trash,
 * any other value applies the first selected image through the wall set flow.
 */
public final class EditActionClickListener implements View.OnClickListener {

    /**
     * 0 selects the restore path, every other value selects the share or wall set path.
     */
    private final int action;
    private final BaseEditModeModel model;

    public EditActionClickListener(BaseEditModeModel model, int action) {
        this.action = action;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        BaseEditModeModel model = this.model;
        switch (action) {
            case 0:
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                if (model.isOrganizeBin) {
                    AnalyticsLogger.logEvent("organize_bin_file", CommonHelper.decodeString("", ""));
                    // finishSelection runs first, and the restore below starts only if
                    // selectedItems is still non-empty after it.
                    model.finishSelection();
                    if (!model.selectedItems.isEmpty()) {
                        AppState.restoreFile = true;

                        io.reactivex.disposables.CompositeDisposable disposables = model.getDisposables();
                        ObservableCreate<Object> observable = new ObservableCreate<>(new FilterGroup(model, 1));
                        // Adding the subscription to the model's CompositeDisposable lets it be
                        // disposed together with the model's other work; errors go to
                        // DeviceIdProvider(0) and completion does nothing.
                        disposables.add(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AdjustRangeFilter(model), new DeviceIdProvider(0), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
                    }
                } else if (model.pageType != 4096 && model.sourceType != 4096) {
                    if (model.isTrashSelect) {
                        AnalyticsLogger.logTrashSelect(CommonHelper.decodeString("", ""));
                    } else if (model.isTrash) {
                        AnalyticsLogger.logEvent("trash_file", CommonHelper.decodeString("", ""));
                    }
                    // The flag is set in memory and also persisted under "isRestoreFileStr" before
                    // observers are notified, so both are in place when they react.
                    AppState.restoreFile = true;
                    PreferenceStore.put(Boolean.TRUE, "isRestoreFileStr");
                    AppState.notifyDataChanged();

                    model.runTask(new FilterGroup(model, 0));
                } else {
                    model.restoreFromOtherSource();
                }
                break;
            default:
                // Skips the whole action when CompatUtil reports the root view's context as not
                // valid.
                if (CompatUtil.isContextValid(model.binding.root.getContext())) {
                    LogUtils.log(CommonHelper.decodeString("", ""));
                    model.finishSelection();
                    String path = "";
                    String originalPath = "";

                    // Both values come from the first element of a copy of selectedItems. An empty
                    // selection or a missing image bean throws, the exception is swallowed, and
                    // both strings stay empty.
                    try {
                        path = ((ImageBean) (new ArrayList<>(model.selectedItems)).get(0)).imageBean.path;
                        originalPath = ((ImageBean) (new ArrayList<>(model.selectedItems)).get(0)).imageBean.originalPath;
                    } catch (Exception ignored) {
                    }

                    if (model.moreMenu != null) {
                        model.moreMenu.dismiss();
                    }

                    // Resets the static retry counter in StoryUtils before the new flow starts.
                    StoryUtils.retryCount = 0;

                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));

                    // The activity context is preferred, and the root view's context is the
                    // fallback when it is null.
                    if (SystemUtil.isNewApi()) {
                        Context context = model.activityContext;
                        if (context == null) {
                            context = model.binding.root.getContext();
                        }
                        IntentUtils.shareFile(context, model.setType, path, originalPath);
                    } else {
                        // Casts the root view's context to Activity, so this branch needs that
                        // context to be an Activity. The dialog is kept on the model, and its
                        // choice is handled by a SelectionActionHandler with code 2.
                        ChangeWallSetDialog dialog = new ChangeWallSetDialog((Activity) model.binding.root.getContext());
                        model.wallSetDialog = dialog;
                        dialog.wallSetListener = new SelectionActionHandler(model, 2);
                        dialog.show();
                    }
                }
                break;
        }
    }
}
