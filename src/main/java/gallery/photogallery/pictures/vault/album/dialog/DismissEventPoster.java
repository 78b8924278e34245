/*
 * When a dialog is dismissed, posts one message on the live event bus, with both the channel key
 * and the payload taken from decoded strings.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class DismissEventPoster implements
        DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
    }
}
