/*
 * Keeps one shared LockManager whose LockListener reacts to CountdownTimer events. A cancel runs
 * the optional success callback. A fingerprint finish posts an event at most once per 200 ms. A
 * success posts an event after making sure the DeviceModel singleton exists.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import android.text.TextUtils;

import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import countdown.CountdownTimer;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.DeviceModel;

public final class LockManager {
   public static LockManager instance;
   public SuccessCallback callback;
   public LockListener listener;
   /**
    * Time in milliseconds of the last accepted onFinish; starting at zero lets the first one
    * through.
    */
   public long lastClickTime;

   /**
    * Creates the instance on the first call and reuses the stored one while it stays non-null.
    */
   public static LockManager getInstance() {
      if (instance == null) {
         instance = new LockManager();
      }
      return instance;
   }

   public interface SuccessCallback {
      void success();
   }

   public final class LockListener implements CountdownTimer.TimerListener {
      @Override
      public final void onCancel() {
         // Does nothing when no callback has been set.
         SuccessCallback successCallback = LockManager.this.callback;
         if (successCallback != null) {
            successCallback.success();
         }
      }
      @Override
      public final void onFinish(boolean fingerprintSuccess) {
         long currentTimeMillis;
         // Debounce: with lastClickTime at 1000, a finish at 1150 is ignored (150 ms), and one at
         // 1250 is accepted and becomes the new reference.
         if (fingerprintSuccess && (currentTimeMillis = System.currentTimeMillis()) - LockManager.this.lastClickTime >= 200) {
            LockManager.this.lastClickTime = currentTimeMillis;
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""));
         }
      }

      @Override
      public final void onSuccess() {
         DeviceModel deviceModel;
         // Holding the DeviceModel class lock makes the null check and the creation one step for
         // threads that lock the same class.
         synchronized (DeviceModel.class) {
            if (DeviceModel.instance == null) {
               DeviceModel.instance = new DeviceModel();
            }
            deviceModel = DeviceModel.instance;
         }
         TextUtils.equals(CommonHelper.decodeString("", ""), deviceModel.model);
         CommonHelper.decodeString("", "");
         CommonHelper.decodeString("", "");
         LiveEventBus.get()
                 .with(CommonHelper.decodeString("", ""))
                 .post(CommonHelper.decodeString("", ""));
      }

      @Override
      public final void onTick() {
      }
   }
}
