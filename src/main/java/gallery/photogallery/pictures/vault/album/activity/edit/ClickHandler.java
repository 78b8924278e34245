/*
 * Click listener whose action code decides both the job and the type of target. Code 0 expects an
 * EditSaveFragment and shares the saved image, and any other code expects a GuideViewHelper and
 * either advances or closes the guide. A target of the wrong type fails with ClassCastException at
 * the cast.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.View;
import android.widget.FrameLayout;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import analytics.EventTracker;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding;
import gallery.photogallery.pictures.vault.album.utils.FileOpener;

import prefs.PreferenceStore;

public final class ClickHandler implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ClickHandler(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public void onClick(View view) {
      switch (this.action) {
         case 0: {
            EventTracker.logEditResult(CommonHelper.decodeString("", ""));
            String shareSource = CommonHelper.decodeString("", "");
            EditSaveFragment fragment = (EditSaveFragment) this.target;
            // The path is read from the fragment's lazy holder and handed to FileOpener together
            // with the activity and the share source.
            FileOpener.shareFile(fragment.requireActivity(), shareSource, (String) fragment.getImagePathLazy().getValue());
            break;
         }
         default: {
            GuideViewHelper controller = (GuideViewHelper) this.target;
            // When the hint text equals the resource string, the guide is closed. A boolean
            // preference is set to false, the player is released if present, the frame overlay is
            // emptied and detached from the root layout, and ready is cleared.
            if (controller.getGuideBinding().hintText.getText().equals(CompatUtil.getString2(2131886687))) {
               String key = CommonHelper.decodeString("", "");
               PreferenceStore.putBoolean(Boolean.FALSE, key);
               androidx.media3.exoplayer.ExoPlayer player = controller.player;
               if (player != null) {
                  player.release();
               }

               ActivityEditCollageBinding binding = controller.binding;
               binding.frameOverlay.removeAllViews();
               View frameOverlay = binding.frameOverlay;
               binding.rootLayout.removeView(frameOverlay);
               controller.ready = false;
               // The layout step runs only when collageConfig returns false and the frame grid is
               // GONE.
               if (!(Boolean) controller.collageConfig.invoke()) {
                  CommonHelper.decodeString("", "");
                  if (binding.frameGrid.getVisibility() == View.GONE) {
                     controller.layoutConfig.invoke();
                  }
               }

               EventTracker.logEditCollage(CommonHelper.decodeString("", ""));
            } else {
               // Otherwise the pager moves to item 1. The hintShown flag lets the two analytics
               // events fire only on the first such click.
               controller.getGuideBinding().viewPager.setCurrentItem(1);
               if (!controller.hintShown) {
                  controller.hintShown = true;
                  EventTracker.logEditCollage(CommonHelper.decodeString("", ""));
                  EventTracker.logEditCollage(CommonHelper.decodeString("", ""));
               }
            }
         }
      }
   }
}
