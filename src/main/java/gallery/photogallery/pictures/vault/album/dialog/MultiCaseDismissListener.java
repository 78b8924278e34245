/*
 * One dismiss listener serves several dialogs; kind chooses both the cast of target and the
 * cleanup, so a kind that does not match target's class throws ClassCastException on dismissal.
 * Kinds 0, 2 and 5 forward to a callback stored on the dialog when one is set. Kind 3 acts only
 * after a confirmation. Kind 4 shuts down the explain dialog's player and logs the open page. Any
 * other kind logs a lock event.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import app.analytics.AnalyticsLogger;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding;

public final class MultiCaseDismissListener implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;

  public MultiCaseDismissListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (kind) {
      case 0:
        kotlin.jvm.functions.Function0<kotlin.Unit> story = ((DeleteForStoryManageDialog) target).storyCallback;
        if (story != null) {
          story.invoke();
          break;
        }
        break;
      case 1:
        androidx.media3.exoplayer.ExoPlayer exoPlayer = ((DeleteStoryManageDialog) target).player;
        break;
      case 2:
        UnlockResultFolderDialog2 resultDialog = (UnlockResultFolderDialog2) target;

        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> cb = resultDialog.getResultCallback();
        if (cb != null) {
          // The callback receives the dialog's pending-dismiss value.
          cb.invoke(((UnlockResultFolderDialog2) target).getPendingDismiss());
          break;
        }
        break;
      case 3:
        LowBaseDialog lowBaseDialog = (LowBaseDialog) target;
        // Only a confirmed dialog resets StoryUtils.state to 0 and posts the bus event; the
        // activity is finished only when finishOnAction is also set.
        if (lowBaseDialog.confirmed) {
          StoryUtils.state = 0;
          com.ga.editor.basecommon.liveeventbus.LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
          if (lowBaseDialog.finishOnAction) {
            lowBaseDialog.activity.finish();
            break;
          }
        }
        break;
      case 4:
        ShowCutoutExplainDialog cutoutDialog = (ShowCutoutExplainDialog) target;
        try {
          // The player is paused, stopped and then released, each step re-reading the field and
          // skipping a null player.
          androidx.media3.exoplayer.ExoPlayer pausablePlayer = cutoutDialog.player;
          if (pausablePlayer != null) {
            pausablePlayer.pause();
          }
          androidx.media3.exoplayer.ExoPlayer stoppablePlayer = cutoutDialog.player;
          if (stoppablePlayer != null) {
            stoppablePlayer.stop();
          }
          androidx.media3.exoplayer.ExoPlayer releasablePlayer = cutoutDialog.player;
          if (releasablePlayer != null) {
            releasablePlayer.release();
          }
          // Page index 0 logs one event; any other page logs the other.
          if (((DialogShowCutoutExplainBinding) cutoutDialog.binding).viewPager.getCurrentItem() == 0) {
            cutoutDialog.reportEvent(CommonHelper.decodeString("", ""));
          } else {
            cutoutDialog.reportEvent(CommonHelper.decodeString("", ""));
          }
          // The three page flags are cleared on every dismissal that gets this far.
          cutoutDialog.firstPageShow = false;
          cutoutDialog.secondPageShow = false;
          cutoutDialog.secondPageLogged = false;
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 5:
        UnlockFailedRetryDialog unlockFailedRetryDialog = (UnlockFailedRetryDialog) target;
        if (unlockFailedRetryDialog.onCancelListener != null) {
          // The listener receives dismissSuppressed, and is called only when set.
          unlockFailedRetryDialog.onCancelListener.invoke(unlockFailedRetryDialog.dismissSuppressed);
          break;
        }
        break;
      default:
        UnlockModeSelectDialog unlockModeSelectDialog = (UnlockModeSelectDialog) this.target;
        // The lock event is logged only when no change is pending.
        if (!unlockModeSelectDialog.hasPendingChange) {
          AnalyticsLogger.logLock(CommonHelper.decodeString("", ""));
          break;
        }
        break;
    }
  }
}
