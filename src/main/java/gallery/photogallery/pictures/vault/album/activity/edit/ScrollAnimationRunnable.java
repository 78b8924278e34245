/*
 * Runnable that plays a two-step scroll on the add-image panel's recycler view. Code 0 saves a
 * true flag in preferences, calls u0 with the last item index and posts code 1 after 500 ms. Code
 * 1 animates the horizontal scroll offset toward the start edge for the layout direction over one
 * second. The animator is stored on the helper, so other code can reach the running animation
 * through helper.animator.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.animation.ValueAnimator;

import com.ga.editor.basecommon.language.LanguageUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import prefs.PreferenceStore;

public final class ScrollAnimationRunnable implements Runnable {
   public final int action;
   public final AddImageRVHelper helper;

   public ScrollAnimationRunnable(AddImageRVHelper helper, int action) {
      this.action = action;
      this.helper = helper;
   }

   @Override
   public void run() {
      switch (this.action) {
         case 0: {
            String key = CommonHelper.decodeString("", "");
            PreferenceStore.putBoolean(Boolean.TRUE, key);
            AddImageRVHelper helper = this.helper;
            // items.size() - 1 is the last index; with an empty list it is -1.
            helper.addImagePanel.recyclerView.u0(helper.items.size() - 1);
            helper.addImagePanel.recyclerView.postDelayed(new ScrollAnimationRunnable(helper, 1), 500L);
            break;
         }
         default: {
            AddImageRVHelper helper = this.helper;
            if (LanguageUtils.isRtl(helper.activity)) {
               // In right-to-left layouts, the target offset is the scroll range minus the view
               // width, which is the largest offset. For example, a range of 1500 and a width of
               // 1000 give 500.
               int scrollRange = helper.addImagePanel.recyclerView.computeHorizontalScrollRange();
               int end = scrollRange - helper.addImagePanel.recyclerView.getWidth();
               helper.animator = ValueAnimator.ofInt(new int[]{helper.addImagePanel.recyclerView.computeHorizontalScrollOffset(), end});
               ValueAnimator animator = helper.animator;
               if (animator != null) {
                  animator.addUpdateListener(new EditorPanelAnimationUpdater(helper, 0));
               }

               animator = helper.animator;
               if (animator != null) {
                  animator.setDuration(1000L);
               }

               animator = helper.animator;
               if (animator != null) {
                  animator.start();
               }
            } else {
               // Left-to-right layouts animate from the current offset to 0, using a different
               // update listener than the right-to-left branch.
               helper.animator = ValueAnimator.ofInt(new int[]{helper.addImagePanel.recyclerView.computeHorizontalScrollOffset(), 0});
               ValueAnimator animator = helper.animator;
               if (animator != null) {
                  animator.addUpdateListener(new EditorAnimationUpdater(helper, 0));
               }

               animator = helper.animator;
               if (animator != null) {
                  animator.setDuration(1000L);
               }

               animator = helper.animator;
               if (animator != null) {
                  animator.start();
               }
            }
         }
      }
   }
}
