/*
 * Shared base for story rows in the main list, which all use view type 12. It separates
 * select-status payload updates from full binds, which subclasses implement in the three-argument
 * convertMulti. On a tap, it logs two analytics events and requests an interstitial through a
 * MultiCallback that holds only a weak reference to the row's context. openStoryHome opens
 * StoryHomeActivity from the referenced context, falling back to
 * AppLifecycleTracker.currentActivity.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import interstitial.InterstitialAdManager;
import app.analytics.AnalyticsLogger;
import app.lifecycle.AppLifecycleTracker;
import androidx.viewbinding.ViewBinding;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback;
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

@ViewModelBinding(MainViewModel.class)
public abstract class StoryBaseProvider<TVB extends ViewBinding> extends VBBaseItemProvider<TVB, ImageBean> {
    @Override
    public int getItemViewMultiType() {
        return 12;
    }

    @Override
    public void convertMulti(TVB binding, ImageBean data, int position, List<?> payloads) {
        // When the payloads mark a select-status change, only onSelectModeChanged runs and images
        // are not reloaded. Any other update does a full bind.
        if (isUpdateSelectStatus(payloads)) {
            onSelectModeChanged(binding);
        } else {
            convertMulti(binding, data, position);
        }
    }

    /**
     * Empty by default, so a select-status payload changes nothing unless a subclass overrides
     * this method.
     */
    public void onSelectModeChanged(TVB binding) {

    }


    @Override
    public void onClickVB(TVB binding, View view, ImageBean data, int position, int extra) {
        // Two home events are logged in order: first one with the subclass's gaListTypeSuffix
        // appended, then one with the story id formatted by StoryUtils. data.imageStory must
        // therefore be non-null.
        AnalyticsLogger.logHome(CommonHelper.decode("", "") + gaListTypeSuffix());
        String ga = StoryUtils.formatNumberWithDashes(data.imageStory.getStoryId());
        AnalyticsLogger.logHome(CommonHelper.decode("", "") + ga);
        // The callback gets only a weak reference, so a pending ad request does not keep the row's
        // context reachable.
        WeakReference<Context> weakReference = new WeakReference<>(binding.getRoot().getContext());
        InterstitialAdManager.requestAd(CommonHelper.decode("", ""), false, new MultiCallback(weakReference, 8));
    }

    public abstract String gaListTypeSuffix();

    public static void startStoryHome(WeakReference<Context> context) {
        StoryBaseProvider.openStoryHome(context);
    }

    private static void openStoryHome(WeakReference<Context> reference) {
        Context context;
        // Falls back to the tracked activity once the original context is gone
        if (reference.get() != null) {
            context = reference.get();
        } else {
            context = AppLifecycleTracker.currentActivity;
        }
        // If the referenced context has been cleared and no activity is tracked, nothing is
        // started.
        if (context != null) {
            context.startActivity(new Intent(context, StoryHomeActivity.class));
        }
    }
}
