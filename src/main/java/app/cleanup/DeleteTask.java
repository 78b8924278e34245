/*
 * Runs one of three unrelated actions on the same four constructor arguments, and what they mean
 * depends on which interface method is called. subscribe deletes the selected rows of a big-file
 * clean-up list. a(Activity) forwards all four arguments to l_2.b, and onToggled renames a file
 * through an EditModeModel. In subscribe all work happens under the view model's lock. An SD-card
 * permission check may stop it early; otherwise the paths are deleted and refresh events are
 * posted before the emitter gets an empty list.
 */
package app.cleanup;

import reactive.DataCallback;
import reactive.Emitter;

import callback.ArrangeListCallback;

import android.app.Activity;
import android.text.TextUtils;

import app.base.ToggleListener;
import app.dispatch.CallbackAdapter;
import app.dispatch.ScrollTask;
import app.editor.support.PrivateDataUtil;
import app.selnevia.DeleteCallbackAdapter;

import com.applovin.impl.d_2;
import com.applovin.impl.l_2;
import com.applovin.impl.n;
import com.applovin.impl.o_2;
import com.applovin.impl.r2_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.selvovan.room.bean.ImageBean;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

import java.util.ArrayList;
import java.util.List;

public final class DeleteTask implements DataCallback, d_2.b_2, ToggleListener
{

    /**
     * These are untyped slots that each interface method casts to its own types, so calling a
     * method whose casts do not match the stored non-null objects fails with ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    public DeleteTask(Object primary, Object secondary, Object tertiary, Object quaternary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }


@Override
public final void subscribe(Emitter emitter) {

    final CleanBigFileViewModel cleanBigFileViewModel =(CleanBigFileViewModel) primary;
    final List<ImageBean> deleteList =( List<ImageBean>) secondary;
    final DeleteCallbackAdapter deleteCallbackAdapter = ( DeleteCallbackAdapter) tertiary;
    final ArrangeListCallback arrawCallback= ( ArrangeListCallback) quaternary;


    // ScanTask takes the same cleanBigFileViewModel.lock when it rebuilds the list, so a delete
    // and a rebuild never overlap.
    synchronized (cleanBigFileViewModel.lock) {
        // This shallow copy is what getSelectedPaths receives later, while the SD-card loop below
        // still reads deleteList itself.
        ArrayList<ImageBean> arrayList = new ArrayList<>();
        arrayList.addAll(deleteList);
        boolean hasSdCardItem = false;
        // The SD-card check runs only when FileUtil.cachedRootPath is non-empty; otherwise the
        // check is skipped and deletion goes ahead.
        boolean hasRootPath = !TextUtils.isEmpty(FileUtil.cachedRootPath);


        if (hasRootPath) {

            ((CleanBigFilePresenter) cleanBigFileViewModel.presenter).getClass();

            if (deleteList.size() != 0) {
                int i = 0;

                // The loop stops at the first selected row with showType 1 whose path starts with
                // the root path. For example, with three rows where only index 1 qualifies, i goes
                // 0 then 1 and the loop breaks with hasSdCardItem true.
                while (true) {
                    if (i >=deleteList.size()) {
                        break;
                    } else if (deleteList.get(i).showType == 1 && deleteList.get(i).isSelect && deleteList.get(i).imageBean.path.startsWith(FileUtil.cachedRootPath)) {

                        hasSdCardItem = true;
                        break;

                    } else {
                        i++;
                    }
                }
            }

            // In that case the method posts ScrollTask(…, 18) to the main thread and returns
            // inside the lock without onNext or onComplete, so subscribers see neither a value nor
            // completion.
            if (hasSdCardItem && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
                MainHandler.getHandler().post(new ScrollTask(deleteCallbackAdapter, 18));

                return;
            }
        }
        // The callback must accept a null list here.
        arrawCallback.onBatch(null);
        LiveEventBus.get().with("show_progress").post(CompatUtil.getString2(2131886385));
        // The same path list then drives the file deletion, the batch path deletion and the story
        // update, in that order.
        List<String> pathListToDelete =
                ((CleanBigFilePresenter) cleanBigFileViewModel.presenter).getSelectedPaths(arrayList);



        PrivateDataUtil.deleteFilesWithProgress((ArrayList) pathListToDelete);
        PrivateDataUtil.batchDeletePaths(pathListToDelete, new CallbackAdapter(19));
        PrivateDataUtil.updateStoriesAfterDelete((ArrayList) pathListToDelete);
        // These three events are posted only after all three deletion calls have returned.
        LiveEventBus.get().with("delete_data").post("delete_data");
        LiveEventBus.get().with("refresh_scan").post("refresh_scan");
        LiveEventBus.get().with("refresh").post("refresh");


        // A new empty list is the only value emitted, so callers learn of the outcome from
        // completion rather than from its contents.
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}


    /**
     * The activity must be a MaxDebuggerAdUnitDetailActivity, and the four slots must match
     * l_2.b's parameter types.
     */
    @Override
    public final void a(Activity activity) {
        l_2.b((r2_2) this.primary, (n) this.secondary, (o_2) this.tertiary, (k_2) this.quaternary, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    /**
     * The enabled flag is ignored: every toggle renames secondary using the strings in tertiary
     * and quaternary.
     */
    @Override
    public final void onToggled(boolean enabled) {
        int i = EditModeModel.defaultFlag;
        String tertiaryText = (String) this.tertiary;
        String quaternaryText = (String) this.quaternary;
        ((EditModeModel) this.primary).renameFile((String) this.secondary, tertiaryText, quaternaryText);
    }
}
