package gallery.photogallery.pictures.vault.album.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import base.UnitValue;

import dialog.base.ControllerDialogFragment;

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

import kotlin.Result;
import kotlin.ResultKt;

public final class DialogDismissTask implements Runnable {
   public final BaseAppActivity activity;
   public final ControllerDialogFragment dialog;

   public DialogDismissTask(BaseAppActivity activity, ControllerDialogFragment dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
         ControllerDialogFragment dialog = this.dialog;
         Object result;
         // Dismiss the dialog; any failure is reported to Crashlytics instead of crashing
         try {
            dialog.k(true, false);
            result = Result.constructor_impl(UnitValue.INSTANCE);
         } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
         }
         Throwable error = Result.exceptionOrNull_impl(result);
         if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
      }
   }
}
