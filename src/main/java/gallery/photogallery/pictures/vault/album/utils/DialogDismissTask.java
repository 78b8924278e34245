/*
 * Dismisses a ControllerDialogFragment when this Runnable is run, but only while the host activity
 * is neither destroyed nor finishing, so a late run does nothing.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dialog.base.ControllerDialogFragment;

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;


public final class DialogDismissTask implements Runnable {
   public final BaseAppActivity activity;
   public final ControllerDialogFragment dialog;

   public DialogDismissTask(BaseAppActivity activity, ControllerDialogFragment dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // A dead activity's fragment manager can no longer take the dismissal, so both states are
      // checked before touching the dialog.
      if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
         ControllerDialogFragment dialog = this.dialog;
         // Dismiss the dialog; any failure is reported to Crashlytics instead of crashing
         try {
            // The state-loss variant still dismisses after the activity has saved its state.
            dialog.dismissAllowingStateLoss();
         } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      }
   }
}
