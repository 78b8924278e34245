/*
 * Runnable that, when run, hands path to one of two MediumListActivity static handlers chosen by
 * kind: 0 shows the saved tip, and any other value goes to onPathEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

public final class MediumListRunnable implements Runnable {
   public final int kind;
   public final MediumListActivity activity;
   public final String path;
   public MediumListRunnable(MediumListActivity mediumListActivity, String str, int i) {
      this.kind = i;
      this.activity = mediumListActivity;
      this.path = str;
   }
   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            MediumListActivity.showSavedTipMessage(this.activity, this.path);
            break;
         default:
            MediumListActivity.onPathEvent(this.activity, this.path);
            break;
      }
   }
}
