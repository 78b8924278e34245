/*
 * Runnable for an AddImageRVHelper whose action code either stops (code 0) or starts (other codes)
 * the editor's loading state. Each path first checks isDelayActive: stopping needs it false and
 * starting needs it true. Either path acts only while the activity is alive, so a run that comes
 * after the activity is gone does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

public final class LoadingRunnable implements Runnable {
   public final int action;
   public final AddImageRVHelper helper;

   public LoadingRunnable(AddImageRVHelper helper, int action) {
      this.action = action;
      this.helper = helper;
   }

   @Override
   public void run() {
      switch (this.action) {
         case 0: {
            AddImageRVHelper helper = this.helper;
            if (!helper.isDelayActive()) {
               EditorActivity activity = helper.getActivity();
               if (CompatUtil.isActivityAlive(activity)) {
                  activity.stopLoading();
               }
            }
            break;
         }
         default: {
            AddImageRVHelper helper = this.helper;
            if (helper.isDelayActive()) {
               EditorActivity activity = helper.getActivity();
               if (CompatUtil.isActivityAlive(activity)) {
                  activity.startLoading();
               }
            }
         }
      }
   }
}
