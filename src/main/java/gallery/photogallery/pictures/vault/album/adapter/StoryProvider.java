/*
 * Binds and handles clicks for the story entry (view type 12) in the multi-type list. Binding
 * fills the grid or list sub-layout with the story name, storyCount and a cover from
 * ThumbnailLoader.loadCover. It then requests the title twice through StoryTitleManager.loadTitle,
 * with callbacks that write the grid and list title views. A click logs the layout mode and the
 * converted story id, then queues a ContextRunnable on TaskRunner holding a weak reference to the
 * view's context. openStoryHome starts StoryHomeActivity from that reference, or from
 * AppContext.context when the reference has been cleared.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsLogger;

import app.AppContext;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import config.AppConfig;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryIdHelper;
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager;
import gallery.photogallery.pictures.vault.album.databinding.StoryItemBinding;
import gallery.photogallery.pictures.vault.album.utils.ThumbnailLoader;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlinx.coroutines.E_2;
import logging.DebugLog;
import runnable.ContextRunnable;
import threads.TaskRunner;
import text.TextCallback;

@ViewModelBinding(value = MainViewModel.class)
public class StoryProvider extends VBBaseItemProvider<StoryItemBinding, ImageBean> {

    @Override
    public int getItemViewMultiType() {
        // Type id that routes items to this provider, distinct from Recent (7) and Recycle (5).
        return 12;
    }

    @Override
    public void onClickVB(StoryItemBinding vb, View view, ImageBean data, int position, int viewType) {
        // The logged suffix depends on layout mode. It is appended after the view_storyid key in
        // one log line.
        String key = AppConfig.layoutMode == 1 ? AppConfig.decode("", "") : AppConfig.decode("", "");
        String view_storyid = AppConfig.decode("", "");
        String target_storyid = AppConfig.decode("", "");

        DebugLog.log(view_storyid.concat(key));
        // The stored story id is passed through StoryIdHelper.fromStoryId before being logged next
        // to the target key.
        String originalId = StoryIdHelper.fromStoryId(data.imageStory.getStoryId());

        DebugLog.log(target_storyid + originalId);

        // A WeakReference does not keep the view's context strongly reachable while the task waits
        // in TaskRunner.
        WeakReference<Context> reference = new WeakReference<>(vb.rootView.getContext());
        TaskRunner.run(AppConfig.decode("", ""), false, new ContextRunnable(reference, 16));
    }

    // Opens the story home screen with the referenced context, falling back to the application context.
    public static void launchStoryHome(WeakReference<Context> reference) {
        openStoryHome(reference);
    }

    private static void openStoryHome(WeakReference<Context> weakContext) {
        Context context;
        // The referenced context is preferred, then the application-wide context. If both are
        // null, nothing is started.
        if (weakContext.get() != null) {
            context = weakContext.get();
        } else
            context = AppContext.context;

        if (context != null) {
            Intent intent = new Intent(context, StoryHomeActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void convertMulti(StoryItemBinding binding, ImageBean data, int position, List<?> payloads) {
        try {
            convertMulti(binding, data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convertMulti(StoryItemBinding binding, ImageBean data, int position) {

        binding.gridItem.ivTypeIcon.setVisibility(View.VISIBLE);

        binding.listItem.ivTypeIcon.setVisibility(View.VISIBLE);

        if (AppConfig.layoutMode == 1) {
            // Grid titles use 10sp when the count logged under the decoded key equals exactly 4;
            // any other count gives 14sp.
            if (AnalyticsLogger.getCount(AppConfig.decode("", "")) == 4) {
                binding.gridItem.tvTitle.setTextSize(10f);
            } else {
                binding.gridItem.tvTitle.setTextSize(14f);
            }
            binding.gridItem.rootView.setVisibility(View.VISIBLE);
            binding.listItem.rootView.setVisibility(View.GONE);
            binding.gridItem.moreView.setVisibility(View.GONE);
            binding.gridItem.tvName.setText(CompatUtil.getString(R.string.story));
            // The count comes from storyCount, not directoryBean, so this provider does not touch
            // directoryBean at all.
            binding.gridItem.tvCount.setText(String.format(AppConfig.decode("", ""), data.storyCount));
            ThumbnailLoader.loadCover(binding.gridItem.ivCover, data.storyCover);

        } else {
            ThumbnailLoader.loadCover(binding.listItem.ivCover, data.storyCover);
            binding.gridItem.rootView.setVisibility(View.GONE);
            binding.listItem.rootView.setVisibility(View.VISIBLE);
            binding.listItem.tvName.setText(CompatUtil.getString(R.string.story));
            binding.listItem.tvCount.setText(String.format(AppConfig.decode("", ""), data.storyCount));
            // When E_2.c is 1 the list arrow stays INVISIBLE, keeping its layout space.
            if (E_2.c == 1) {
                binding.listItem.ivArrow.setVisibility(View.INVISIBLE);
            } else {
                binding.listItem.ivArrow.setVisibility(View.VISIBLE);
            }
        }


        binding.gridItem.titleBackground.setVisibility(View.VISIBLE);

        binding.gridItem.tvTitle.setVisibility(View.VISIBLE);
        // Titles are loaded for both sub-layouts on every bind, whichever one is visible. Each
        // request's callback writes into its own title view, so the two can finish in either
        // order.
        StoryTitleManager.loadTitle(
                binding.rootView.getContext(),
                data.imageStory,
                item -> bindGridCaption(binding, item)
        );

        binding.gridItem.ivTypeIcon.setVisibility(View.VISIBLE);

        binding.gridItem.ivTypeIcon.setImageResource(R.drawable.a_o);


        binding.listItem.titleBackground.setVisibility(View.VISIBLE);
        binding.listItem.tvTitle.setVisibility(View.VISIBLE);

        StoryTitleManager.loadTitle(
                binding.rootView.getContext(),
                data.imageStory,
                item -> bindListCaption(binding, item)
        );

        binding.listItem.ivTypeIcon.setVisibility(View.VISIBLE);

        binding.listItem.ivTypeIcon.setImageResource(R.drawable.a_o);

    }

    /**
     * Entry point for the grid title lambda; it forwards to the private setter and returns
     * whatever that setter returns.
     */
    public static TextCallback bindGridCaption(StoryItemBinding binding,String item) {
        return setGridCaption(binding,item);
    }

    /**
     * Entry point for the list title lambda, forwarding to the private list setter.
     */
    public static TextCallback bindListCaption(StoryItemBinding binding,String item) {
        return setListCaption(binding,item);
    }

    /**
     * Writes the loaded title into the grid sub-layout's title view only.
     */
    private static TextCallback setGridCaption(StoryItemBinding binding,String title) {
        binding.gridItem.tvTitle.setText(title);
        return null;
    }

    /**
     * Writes the loaded title into the list sub-layout's title view only.
     */
    private static TextCallback setListCaption(StoryItemBinding binding,String title) {
        binding.listItem.tvTitle.setText(title);
        return null;
    }
}
